/*
 * The withdrawal screen. It shows the available balance passed in the "balance" intent extra,
 * defaulting to "0.00", and validates the typed amount. tv_next checks that the amount is not
 * empty, is numeric, is positive, does not exceed the balance, and that the bank radio button is
 * checked. It shows a toast for the first check that fails.
 */
package com.weltedor.freight_owner_android.activity.my.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.utils.HiddenUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

/**
 * 提现：可用余额(extra balance)、提现金额、到账银行卡。视图由 WithdrawActivity_ViewBinding 绑定。
 */
public class WithdrawActivity extends BaseActivity {

    /**
     * These fields are package-private rather than private so that the binding class in the same
     * package can assign them.
     */
    EditText etMoney;
    TextView tvKeyongyuer;
    RadioGroup rggroup;

    /**
     * Kept as the original string so that "全部提现" can copy it into the input unchanged.
     */
    private String balance = "0.00";

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initView() {
        // A null or empty extra keeps "0.00".
        String extra = getIntent().getStringExtra("balance");
        if (!TextUtils.isEmpty(extra)) {
            balance = extra;
        }
        tvKeyongyuer.setText(balance);
    }

    @Override
    public void initData() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_sel_bank:
            case R.id.rb_bacnk:
                ((RadioButton) findViewById(R.id.rb_bacnk)).setChecked(true);
                break;
            case R.id.tv_quanbutixian:
                //全部提现
                etMoney.setText(balance);
                // Moves the cursor to the end of the text that was just set.
                etMoney.setSelection(etMoney.getText().length());
                break;
            case R.id.tv_next:
                HiddenUtils.hidden(this);
                String money = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showToast(this, "请输入提现金额");
                    return;
                }
                double amount;
                try {
                    // For example, "12.5" parses to 12.5, while "abc" throws and gets the format
                    // toast.
                    amount = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(this, "请输入正确的提现金额");
                    return;
                }
                // Zero and negative numbers such as "-5" parse successfully, so they are rejected
                // here.
                if (amount <= 0) {
                    ToastUtil.showToast(this, "请输入正确的提现金额");
                    return;
                }
                // With a balance of "100.00", an amount of 100 passes and 100.01 is rejected. A
                // non-numeric balance extra makes this parse throw.
                if (amount > Double.parseDouble(balance)) {
                    ToastUtil.showToast(this, "提现金额不能超过可用余额");
                    return;
                }
                if (rggroup.getCheckedRadioButtonId() != R.id.rb_bacnk) {
                    ToastUtil.showToast(this, "请选择到账银行卡");
                }
                break;
            default:
                break;
        }
    }
}
