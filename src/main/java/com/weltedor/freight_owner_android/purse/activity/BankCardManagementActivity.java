/*
 * Shows the user's bound bank card and lets them unbind it. Each onResume reloads the card list
 * through getData, which caches the reserved phone, platform id and account type from the first
 * card and reveals the unbind button. A tap on that button opens either a verification-code dialog
 * or a plain confirm dialog, and both lead to startUnbindCard. That method chains an open-state
 * request and then an unbind request, and ends in dialogs that call PurseUtils.finishActivities on
 * every branch. The three cached fields are written only by getData and read by the click
 * handlers, so initView must run before initCreate, because the list view is looked up there.
 */
package com.weltedor.freight_owner_android.purse.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeButton;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.purse.PurseUtils;
import com.weltedor.freight_owner_android.purse.bean.LfOpenStateDataBean;
import com.weltedor.freight_owner_android.purse.dialog.LfOperationVerificationDialog;
import com.weltedor.freight_owner_android.purse.request.GetBindCardListRequest;
import com.weltedor.freight_owner_android.purse.request.LfOpenStateRequest;
import com.weltedor.freight_owner_android.purse.request.LfUnbindCardRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.adapter.BankCardListAdapter;
import com.weltedor.tools.bean.GetBindCardListDataBean;
import com.weltedor.tools.dialog.CommonDialog;
import com.weltedor.tools.util.CallPhoneUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.net.listener.OnResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;

import java.util.List;

/**
 * 银行卡管理
 */
public class BankCardManagementActivity extends NormalActivity {

    /**
     * Found in initView and configured in initCreate, which depends on that lookup having happened
     * first.
     */
    private RecyclerView mRvBankCardList;
    /**
     * Built in initContentBottomLayout and hidden until getData finds at least one card, so taps
     * cannot reach onClick before the cached fields are filled.
     */
    private ShapeButton mBtnChangeBankCard;
    private BankCardListAdapter mBankCardListAdapter;
    /**
     * Taken from the first card by getData; together with mAccountType it picks which confirmation
     * dialog onClick shows.
     */
    private int mPlatformId;
    private int mAccountType;
    /**
     * Read from the list response even when the list is empty, and passed both to the adapter and
     * to the phone-change page.
     */
    private String mReservedMobileNum;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_bank_card_management;
    }

    @Override
    protected void initView() {
        setPageTitle("银行卡");
        setPageBackground(R.color.c_white);
        mRvBankCardList = findViewById(R.id.rv_bank_card_list);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {

        mRvBankCardList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBankCardListAdapter = new BankCardListAdapter();
        mRvBankCardList.setAdapter(mBankCardListAdapter);
        // Only the modify-reserved-number child view is handled. It passes the values cached by
        // the last getData, not values from the clicked row, so every row opens the page with the
        // same account type and phone.
        mBankCardListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_modify_reserved_mobile_number) {
                LfModifyPhoneNumberActivity.start(getCurrentActivity(), mAccountType, mReservedMobileNum);
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading on each resume refreshes the list and cached fields after returning from any
        // page opened here, such as the phone-change page.
        super.onResume();
        getData();
    }

    @Override
    protected void initContentBottomLayout(FrameLayout contentBottomLayout) {
        // Sizes are given in dp and converted to pixels; padding and margin are both 15dp.
        int cornerRadius = WindowUtils.dp2px(getContext(), 10F);
        int padding = WindowUtils.dp2px(getContext(), 15F);
        int margin = WindowUtils.dp2px(getContext(), 15F);
        mBtnChangeBankCard = new ShapeButton(getContext());
        mBtnChangeBankCard.setText("解绑银行卡");
        mBtnChangeBankCard.getShapeDrawableBuilder()
                .setSolidColor(OtherUtils.formatColorRes(getContext(), R.color.c_theme))
                .setSolidPressedColor(OtherUtils.formatColorRes(getContext(), R.color.c_theme_press))
                .setRadius(cornerRadius)
                .intoBackground();
        mBtnChangeBankCard.getTextColorBuilder()
                .setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_white))
                .intoTextColor();
        mBtnChangeBankCard.setGravity(Gravity.CENTER);
        mBtnChangeBankCard.setPadding(padding, padding, padding, padding);
        mBtnChangeBankCard.setTextSize(16);
        mBtnChangeBankCard.setVisibility(View.GONE);
        // Routes taps to this activity's onClick, which matches the button by reference.
        setOnClickListener(mBtnChangeBankCard);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, margin, margin, margin);
        contentBottomLayout.addView(mBtnChangeBankCard, layoutParams);
    }

    /**
     * 获取绑定的银行卡信息
     */
    private void getData() {
        // Covers the page with a loading state that each response branch replaces, with
        // showRootComplete on success with cards or showRootTips otherwise.
        showRootLoading();
        NetUtils.getInstance().startRequest(new GetBindCardListRequest(getActivity())
                , new OnCompatibleResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        GetBindCardListDataBean getBindCardListDataBean =
                                GsonUtils.format(response, GetBindCardListDataBean.class);
                        // 获取预留手机号
                        mReservedMobileNum = getBindCardListDataBean.getPhone();
                        List<GetBindCardListDataBean.DataBean> data = getBindCardListDataBean.getData();
                        // An empty list is treated as an abnormal binding state rather than an
                        // empty screen.
                        if (data.size() > 0) {
                            showRootComplete();
                            // 默认只获取第一位数据即可
                            GetBindCardListDataBean.DataBean dataBean = data.get(0);
                            mPlatformId = dataBean.getPlatformId();
                            // 保存账号类型
                            mAccountType = dataBean.getAccountType();
                            // 显示解绑银行卡按钮
                            mBtnChangeBankCard.setVisibility(View.VISIBLE);
                            mBankCardListAdapter.updateData(data, mReservedMobileNum, true);
                        } else {
                            // 隐藏解绑银行卡按钮
                            mBtnChangeBankCard.setVisibility(View.GONE);
                            // The tips text stays behind a dialog that cannot be cancelled; both
                            // of its buttons close this page, and the confirm button first starts
                            // a customer-service call.
                            showRootTips("银行卡信息查询失败", null);
                            new CommonDialog.Builder(getContext())
                                    .setTitle("温馨提示")
                                    .setContent("您的钱包绑卡状态存在异常，为了您能正常使用钱包功能，请联系平台客服协助处理")
                                    .setCancelBtnText("知道了")
                                    .setConfirmBtnText("联系客服")
                                    .setCancelable(false)
                                    .setListener(new CommonDialog.OnListener() {
                                        @Override
                                        public void onCancel() {
                                            finish();
                                        }

                                        @Override
                                        public void onConfirm() {
                                            CallPhoneUtils.callCustomerServicePhone(getCurrentActivity());
                                            finish();
                                        }
                                    }).show();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // 隐藏解绑银行卡按钮
                        mBtnChangeBankCard.setVisibility(View.GONE);
                        // The retry callback on the tips view simply calls getData again, showing
                        // the loading state anew.
                        showRootTips(message, layout -> getData());
                    }
                });
    }

    /**
     * 银行卡解绑
     */
    private void startUnbindCard(String verificationCode) {
        // verificationCode is null on the plain-confirm path and holds the entered code on the
        // verification-dialog path. The loading shown here is dismissed in each of the three
        // response callbacks.
        showLoading();
        // 先获取开户状态
        NetUtils.getInstance().startRequest(new LfOpenStateRequest(getActivity())
                , new OnCompatibleResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        LfOpenStateDataBean lfOpenStateDataBean = GsonUtils.format(response, LfOpenStateDataBean.class);
                        // Only a progress of exactly 1 counts as opened; for example, a progress
                        // of 2 gives isOpenLfWallet false, which later routes the user to the
                        // complete-information dialog instead of the bind-card page.
                        int accountProgress = lfOpenStateDataBean.getData().getAccountProgress();
                        // 是否已完成钱包开户
                        boolean isOpenLfWallet = accountProgress == 1;
                        // The unbind request is sent only after the open-state request succeeds.
                        // isOpenLfWallet is captured before unbinding, so the later choice
                        // reflects the state before the unbind.
                        NetUtils.getInstance().startRequest(new LfUnbindCardRequest(getActivity(), verificationCode)
                                , new OnResponseListener<Object>() {
                                    @Override
                                    public void onSuccess(String toastMessage, Object data) {
                                        dismissLoading();
                                        // 更新开户信息
                                        UserInfoData.updateAccountProgress(4);
                                        new CommonDialog.Builder(getContext())
                                                .setTitle("银行卡解绑成功")
                                                .setContent("当前银行卡已完成解绑，您需要绑定一张新的银行卡才能使用钱包功能\n是否立即前往绑卡页面?")
                                                .setCancelBtnText("否")
                                                .setConfirmBtnText("是")
                                                .setCancelable(false)
                                                .setListener(new CommonDialog.OnListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // 未完成开户时，需先完善开户信息
                                                        if (isOpenLfWallet) {

                                                            // 前往绑卡页
                                                            BindBankCardActivity.start(getCurrentActivity(), false);
                                                            // 结束相关页面
                                                            PurseUtils.finishActivities();
                                                        } else {
                                                            // Whichever button the user picks in this second
                                                            // dialog, the wallet pages are closed; only confirm
                                                            // opens WalletOpenActivity first.
                                                            new CommonDialog.Builder(getContext())
                                                                    .setCancelable(false)
                                                                    .setTitle("提示")
                                                                    .setContent("您的钱包开户信息需要完善，请先完善开户信息后再进行绑卡操作")
                                                                    .setCancelBtnText("稍后完善")
                                                                    .setConfirmBtnText("立即完善")
                                                                    .setListener(new CommonDialog.OnListener() {
                                                                        @Override
                                                                        public void onCancel() {
                                                                            PurseUtils.finishActivities();
                                                                        }

                                                                        @Override
                                                                        public void onConfirm() {
                                                                            // 前往钱包开户页面
                                                                            WalletOpenActivity.start(getCurrentActivity(),
                                                                                    true);
                                                                            // 结束相关页面
                                                                            PurseUtils.finishActivities();
                                                                        }
                                                                    }).show();
                                                        }
                                                    }

                                                    // Declining the bind-card prompt also closes the
                                                    // wallet pages, so this page never stays open with
                                                    // no card bound.
                                                    @Override
                                                    public void onCancel() {
                                                        // 结束相关页面
                                                        PurseUtils.finishActivities();
                                                    }
                                                }).show();
                                    }

                                    @Override
                                    public void onFailure(int code, String message) {
                                        // A failure of the unbind itself leaves the page and the
                                        // cached data as they were; only a toast reports the
                                        // message.
                                        dismissLoading();
                                        ToastUtils.show(2, message);
                                    }
                                });
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A failure of the open-state request means no unbind request is ever
                        // sent.
                        dismissLoading();
                        ToastUtils.show(2, message);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnChangeBankCard) {
            // Both conditions must hold for the verification dialog. For example, account type 4
            // with platform 2 falls to the plain confirm dialog and unbinds with a null code.
            if (mAccountType == 4 && mPlatformId == 1) {
                // The dialog's callback passes the entered code straight to startUnbindCard, and
                // the reserved phone from getData is given to it along with a tips string that
                // carries a "#phone" placeholder.
                new LfOperationVerificationDialog.Builder(getCurrentActivity()
                        , 2
                        , code -> startUnbindCard(code))
                        // 设置手机号
                        .setPhone(mReservedMobileNum
                                , getString(R.string.str_lf_unbind_card_get_verification_code_tips, "#phone"))
                        .setTitle("解绑银行卡")
                        .show();
            } else {
                new CommonDialog.Builder(getContext())
                        .setTitle("提示")
                        .setContent("是否确认解绑该银行卡?\n完成解绑操作后，您可以重新绑定一张新的银行卡")
                        .setCancelBtnText(R.string.str_cancel_text)
                        .setConfirmBtnText(R.string.str_confirm_text)
                        .setListener(() -> {
                            // Only the confirm action is handled here; cancelling just closes the
                            // dialog and sends no request.
                            startUnbindCard(null);
                        })
                        .show();
            }
        }
    }

}
