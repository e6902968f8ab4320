/*
 * Screen for deleting the current account: start passes the phone in as an extra, initView binds
 * the views and builds a tappable agreement line, and initCreate writes the phone into the warning
 * text. Submit sends the cancel request only while the agreement box is ticked, and a successful
 * reply shows the server message and logs out through the application object. Tapping the row or
 * its text toggles the box, except a tap on the linked notice title, which opens a web page
 * instead.
 */
package com.weltedor.freight_owner_android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.config.H5UrlConfig;
import com.weltedor.freight_owner_android.user.request.CancelAccountRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.activity.WebActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.manager.ActivityManager;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.toast.ToastUtils;

/**
 * 注销账号：勾选《账户注销须知》后提交注销申请，成功后退出登录
 */
public class CancelAccountActivity extends NormalActivity {

    /**
     * Extra key shared by start and initCreate; both must use the same string.
     */
    private static final String KEY_PHONE = "phone";

    /**
     * 显示注销账号
     *
     * @param activity 跳转的基类
     * @param phone    当前账号手机号
     */
    public static void start(BaseActivity activity, String phone) {
        Intent intent = new Intent(activity, CancelAccountActivity.class);
        intent.putExtra(KEY_PHONE, phone);
        activity.startActivity(intent);
    }

    private TextView mTvCancelAccountTips;
    private LinearLayout mLlAgreementArea;
    private CheckBox mCbAgreement;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_cancel_account;
    }

    @Override
    protected void initView() {
        setPageTitle("注销账号");
        mTvCancelAccountTips = findViewById(R.id.tv_cancel_account_tips);
        mLlAgreementArea = findViewById(R.id.ll_agreement_area);
        mCbAgreement = findViewById(R.id.cb_agreement);
        TextView tvAgreement = findViewById(R.id.tv_agreement);

        // 7–15 为《账户注销须知》
        SpannableStringBuilder ssb = new SpannableStringBuilder("我已阅读并同意《账户注销须知》");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebActivity.start(getActivity(), H5UrlConfig.URL_CANCEL_ACCOUNT_DESC);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super skips ClickableSpan's default link color and
                // underline, so the link's color comes only from the ForegroundColorSpan on the
                // same range.
                ds.setUnderlineText(false);
            }
        }, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(OtherUtils.formatColorRes(getContext(), R.color.c_theme)),
                7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(ssb);
        setOnClickListener(mLlAgreementArea, tvAgreement);
        setOnClickListener(R.id.btn_submit_cancel_account);
    }

    @Override
    protected void initCreate(Bundle bundle) {
        // getString(KEY_PHONE) looks up the same key that start wrote the phone under.
        mTvCancelAccountTips.setText("您即将注销" + getString(KEY_PHONE) + "的登录账户，注销后将无法再使用该账户登录");
    }

    /**
     * 提交注销申请，成功后退出登录回到登录页
     */
    private void submitCancelAccount() {
        if (!mCbAgreement.isChecked()) {
            // Nothing is sent while the box is unticked; the row shakes instead, which shows the
            // user where to tap.
            mLlAgreementArea.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
            ToastUtils.show(1, "请勾选账户注销须知");
            return;
        }
        NetUtils.getInstance().startRequest(new CancelAccountRequest(getActivity()), getLoadingDialog(),
                (message, data) -> {
                    ToastUtils.show(3, message);
                    // Logout runs only in the success callback, so a failed request leaves the
                    // user signed in on this page.
                    ActivityManager.getInstance().getApplication().logOut(getContext());
                });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_submit_cancel_account) {
            submitCancelAccount();
        } else if (id == R.id.ll_agreement_area || id == R.id.tv_agreement) {
            if (id == R.id.tv_agreement && ((TextView) view).getSelectionStart() != -1) {
                // LinkMovementMethod keeps a selection on a tapped link span, so a selection start
                // other than -1 means the link was hit; the span opens the notice and the checkbox
                // stays as it was.
                return;
            }
            mCbAgreement.setChecked(!mCbAgreement.isChecked());
        }
    }
}
