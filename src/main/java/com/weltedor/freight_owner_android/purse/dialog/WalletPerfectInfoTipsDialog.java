/*
 * Asks the user to finish opening a wallet account or binding a bank card, and routes them by the
 * account progress passed to the Builder. The back key cannot close it, so in this code it closes
 * only through its buttons. Skip asks for a second confirmation before dismissing, and the other
 * button opens the screen that matches the progress.
 */
package com.weltedor.freight_owner_android.purse.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.purse.activity.BindBankCardActivity;
import com.weltedor.freight_owner_android.purse.activity.WalletOpenActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.base.BaseDialog;
import com.weltedor.tools.dialog.CommonDialog;

public class WalletPerfectInfoTipsDialog extends BaseDialog {

    private WalletPerfectInfoTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends BaseDialog.Builder<Builder> {

        private final BaseActivity ACTIVITY;
        private final String PLATFORM_ID, ACCOUNT_TYPE;
        private final int ACCOUNT_PROGRESS;

        public Builder(BaseActivity activity, String platformId, String accountType, int accountProgress) {
            super(activity);
            ACTIVITY = activity;
            PLATFORM_ID = platformId;
            ACCOUNT_TYPE = accountType;
            ACCOUNT_PROGRESS = accountProgress;
            setContentView(R.layout.layout_wallet_perfect_info_tips_dialog);
            setAnimStyle(ANIM_IOS);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            setOnClickListener(R.id.tv_skip, R.id.tv_to_perfect);
        }

        /**
         * Makes the base builder create this subclass, which the cast in create relies on.
         */
        @Override
        protected WalletPerfectInfoTipsDialog createDialog(Context context, int themeResId) {
            return new WalletPerfectInfoTipsDialog(context, themeResId);
        }

        @Override
        public WalletPerfectInfoTipsDialog create() {
            return (WalletPerfectInfoTipsDialog) super.create();
        }

        @Override
        public void onClick(View v) {
            // Skipping needs a second confirmation, whose confirm action is this tips dialog's
            // dismiss.
            if (v.getId() == R.id.tv_skip) {
                new CommonDialog.Builder(getContext())
                        .setTitle("再次提醒")
                        .setContent("未及时完善开户绑卡信息将会导致您的运费无法正常结算，是否继续跳过此操作")
                        .setCancelBtnText("否")
                        .setConfirmBtnText("是")
                        .togglePrimaryAndSecondaryButtons()
                        .setListener(this::dismiss)
                        .show();
            } else if (v.getId() == R.id.tv_to_perfect) {
                // Progress 0 opens WalletOpenActivity, and 1 and 4 open BindBankCardActivity with
                // true and false respectively; any other value only dismisses. The three
                // navigating cases leave this dialog showing.
                switch (ACCOUNT_PROGRESS) {
                    default:
                        dismiss();
                        break;
                    case 0:
                        WalletOpenActivity.start(ACTIVITY, true, PLATFORM_ID, ACCOUNT_TYPE);
                        break;
                    case 1:
                        BindBankCardActivity.start(ACTIVITY, true, PLATFORM_ID, ACCOUNT_TYPE);
                        break;
                    case 4:
                        BindBankCardActivity.start(ACTIVITY, false, PLATFORM_ID, ACCOUNT_TYPE);
                        break;
                }
            }
        }
    }
}
