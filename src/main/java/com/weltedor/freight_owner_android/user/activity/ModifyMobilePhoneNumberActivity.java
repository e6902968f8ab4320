/*
 * Runs a two-step phone number change inside one activity class that launches a second copy of
 * itself. The static start entry only opens the page when UserInfoData.getIdCardAudit() returns 3;
 * otherwise it shows the certification notice dialog instead. Step one sends the name and ID card
 * number through UpdatePhoneRequest.firstStep. On success it opens a fresh instance in STEP_TWO,
 * passing on the old phone, and finishes itself. Step two takes a new phone and an SMS code,
 * submits them through secondStep, updates the push alias and posts a RefreshDataEvent before
 * finishing. The verification-code button and the 60-second CountDownTimer share state: the button
 * stays disabled until the timer ends.
 */
package com.weltedor.freight_owner_android.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.shape.view.ShapeButton;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.HomeUtils;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.user.request.GetCodeRequest;
import com.weltedor.freight_owner_android.user.request.UpdatePhoneRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.RegexUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.ClearEditText;
import com.weltedor.tools.widget.view.RegexEditText;
import com.weltedor.umeng.UmClient;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class ModifyMobilePhoneNumberActivity extends NormalActivity {

    private static final String KEY_STEP = "step";
    private static final String KEY_OLD_PHONE = "oldPhone";

    /**
     * Values carried in the KEY_STEP extra; initCreate and submitModifyPhone branch on them to
     * choose which input area is shown and which request step is sent.
     */
    public static final int STEP_ONE = 0;
    public static final int STEP_TWO = 1;

    /**
     * 启动修改手机号第一步页面
     *
     * @param activity 跳转的基类
     * @param oldPhone 原手机号
     */
    public static void startFirstStep(BaseActivity activity, String oldPhone) {
        start(activity, oldPhone, STEP_ONE);
    }

    /**
     * 启动当前页面
     *
     * @param activity 跳转的基类
     * @param oldPhone 原手机号
     * @param step     步骤
     */
    private static void start(BaseActivity activity, String oldPhone, int step) {
        // Both the first launch and the move to step two pass through this check, so an audit
        // value other than 3 blocks either step.
        if (UserInfoData.getIdCardAudit() != 3) {
            HomeUtils.showCertificationNoticeDialog(activity);
            return;
        }
        Intent intent = new Intent(activity, ModifyMobilePhoneNumberActivity.class);
        intent.putExtra(KEY_OLD_PHONE, oldPhone);
        intent.putExtra(KEY_STEP, step);
        activity.startActivity(intent);
    }

    private int mStep;//当前步骤
    private String mOldPhone;//原手机号
    private String mNewPhone;//新手机号
    private LinearLayout mLlModifyPhoneFirstArea;
    private TextView mTvOldPhone;//原手机
    private ClearEditText mEtUserName;//姓名
    private ClearEditText mEtUserIdCard;//身份证号
    private TextView mTvModifyPhoneFirstTips;
    private LinearLayout mLlModifyPhoneSecondArea;
    private ClearEditText mEtNewPhone;//新手机号
    private RegexEditText mEtVerificationCode;//验证码
    private ShapeButton mBtnGetVerificationCode;//获取验证码
    private ShapeButton mBtnSubmitModifyPhone;//提交修改手机号
    private CountDownTimer mCountDownTimer;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_modify_mobile_phone_number;
    }

    @Override
    protected int titleBarStyle() {
        return 1011;
    }

    @Override
    protected void initView() {
        setPageTitle("修改手机号");
        initControl();
        // Counts down 60 seconds with a tick every second. onTick shows whole seconds left, so 42
        // 500 ms remaining displays "42 S". onFinish re-enables the button that
        // getVerificationCode disabled.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtnGetVerificationCode.setText(millisUntilFinished / 1000 + " S");
            }

            @Override
            public void onFinish() {
                mBtnGetVerificationCode.setEnabled(true);
                mBtnGetVerificationCode.setText("获取验证码");
            }
        };
    }

    @Override
    protected void initCreate(Bundle bundle) {
        // A missing step extra defaults to STEP_ONE. The views touched below are bound in
        // initControl, so initView must already have run.
        mStep = getInt(KEY_STEP, STEP_ONE);
        mOldPhone = getString(KEY_OLD_PHONE);
        if (mStep == STEP_TWO) {
            mLlModifyPhoneFirstArea.setVisibility(View.GONE);
            mTvModifyPhoneFirstTips.setVisibility(View.GONE);
            mLlModifyPhoneSecondArea.setVisibility(View.VISIBLE);
            mBtnSubmitModifyPhone.setText("修改");
        } else {
            mLlModifyPhoneFirstArea.setVisibility(View.VISIBLE);
            mTvModifyPhoneFirstTips.setVisibility(View.VISIBLE);
            mLlModifyPhoneSecondArea.setVisibility(View.GONE);

            mTvOldPhone.setText(mOldPhone);
            mBtnSubmitModifyPhone.setText("下一步");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the button after destroy. The null check
        // guards against a second call after the field is cleared.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void initControl() {
        mLlModifyPhoneFirstArea = findViewById(R.id.ll_modify_phone_first_area);
        mTvOldPhone = findViewById(R.id.tv_old_phone);
        mEtUserName = findViewById(R.id.et_user_name);
        mEtUserIdCard = findViewById(R.id.et_user_id_card);
        mTvModifyPhoneFirstTips = findViewById(R.id.tv_modify_phone_first_tips);
        mLlModifyPhoneSecondArea = findViewById(R.id.ll_modify_phone_second_area);
        mEtNewPhone = findViewById(R.id.et_new_phone);
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mBtnGetVerificationCode = findViewById(R.id.btn_get_verification_code);
        mBtnSubmitModifyPhone = findViewById(R.id.btn_submit_modify_phone);
        setOnClickListener(R.id.btn_get_verification_code,
                R.id.btn_submit_modify_phone);
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // requireNonNull throws a NullPointerException if the field returns no text, instead of
        // sending a request.
        String phone = Objects.requireNonNull(mEtNewPhone.getText()).toString().trim();
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.show(1, "请输入正确的手机号");
            return;
        }
        //获取验证码
        GetCodeRequest request = new GetCodeRequest(getActivity(), 3)
                .setPhone(phone);

        // The countdown starts only after the server accepts the request. A failed request leaves
        // the button enabled so the user can retry.
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), (serviceType, data) -> {
            ToastUtils.show(3, serviceType);
            mBtnGetVerificationCode.setEnabled(false);
            mBtnGetVerificationCode.setText("60 S");
            mCountDownTimer.start();
        });
    }

    /**
     * 提交修改手机号
     */
    private void submitModifyPhone() {
        // One request object is built up front and configured by either firstStep or secondStep,
        // depending on mStep.
        UpdatePhoneRequest request = new UpdatePhoneRequest(getActivity());
        if (mStep == STEP_ONE) {
            if (DataUtils.isNullString(mEtUserName.getText())) {
                ToastUtils.show(1, "请输入姓名");
                return;
            }
            String userName = Objects.requireNonNull(mEtUserName.getText()).toString().trim();
            if (DataUtils.isNullString(mEtUserIdCard.getText())) {
                ToastUtils.show(1, "请输入身份证号");
                return;
            }
            String userIdCard = Objects.requireNonNull(mEtUserIdCard.getText()).toString().trim();
            request.firstStep(userName, userIdCard);
        } else {
            // Kept in a field rather than a local because the success callback below reads it
            // again for the push alias.
            mNewPhone = Objects.requireNonNull(mEtNewPhone.getText()).toString().trim();
            if (!RegexUtils.isMobileSimple(mNewPhone)) {
                ToastUtils.show(1, "请输入正确的手机号");
                return;
            }
            if (DataUtils.isNullString(mEtVerificationCode.getText())) {
                ToastUtils.show(1, "请输入验证码");
                return;
            }
            String verificationCode = Objects.requireNonNull(mEtVerificationCode.getText()).toString().trim();
            request.secondStep(mNewPhone, verificationCode);
        }

        // On success, step one opens the STEP_TWO instance and step two updates the alias and
        // broadcasts the refresh. Both then finish this instance, so Back does not return to a
        // completed step.
        NetUtils.getInstance().startRequest(request, getLoadingDialog(), (serviceType, data) -> {
            ToastUtils.show(3, serviceType);
            if (mStep == STEP_ONE) {
                // start re-runs the audit check. If that check fails, only the dialog appears, but
                // this page still finishes below.
                start(getCurrentActivity(), mOldPhone, STEP_TWO);
            } else if (mStep == STEP_TWO) {
                // Passes both the old and the new phone to UmClient.setAlias under the "id" alias
                // type.
                UmClient.setAlias(getContext(), "id", null,
                        mOldPhone, mNewPhone);
                EventBus.getDefault().post(new RefreshDataEvent(1000));
            }
            finish();
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        //获取验证码
        if (id == R.id.btn_get_verification_code) {
            getVerificationCode();

        }
        //提交修改手机号
        else if (id == R.id.btn_submit_modify_phone) {
            submitModifyPhone();

        }
    }
}
