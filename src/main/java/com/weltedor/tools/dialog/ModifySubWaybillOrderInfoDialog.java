/*
 * Edits the load count and the unload or settlement count of one sub-waybill. The constructor
 * binds views and installs a decimal-place filter on both fields, and the config setters fill in
 * current values and what may be edited. submit validates the text, asks OnListener for a request,
 * sends it through NetUtils and reports the result back. mNowPosition and mCanModifyLoadNum are
 * stored by the setters and read later in submit, so the config methods must run before the user
 * taps submit. The dialog stays open while the request runs and closes only in the response
 * callback.
 */
package com.weltedor.tools.dialog;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltedor.tools.R;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.base.BaseDialog;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.net.request.IRequest;
import com.weltedor.tools.util.toast.ToastUtils;

import java.math.BigDecimal;

/**
 * 修改分运单（小单）的装车数/卸车数（结算数）
 */
public final class ModifySubWaybillOrderInfoDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView TV_ORDER_NUM;
        private final LinearLayout LL_LOAD_NUM_AREA;
        private final EditText ET_LOAD_NUM;
        private final TextView TV_LOAD_NUM_UNIT;
        private final TextView TV_UNLOAD_NUM_TITLE;
        private final EditText ET_UNLOAD_NUM;
        private final TextView TV_UNLOAD_NUM_UNIT;
        private final TextView TV_CANCEL;
        private final TextView TV_SUBMIT;

        /**
         * 数量允许的小数位数
         */
        private final int DECIMAL_DIGITS;
        /**
         * 当前操作的列表位置
         */
        private int mNowPosition;
        /**
         * 能否修改装车数
         */
        private boolean mCanModifyLoadNum;
        private OnListener mListener;

        public Builder(Activity activity, int decimalDigits) {
            super(activity);
            DECIMAL_DIGITS = decimalDigits;
            setContentView(R.layout.layout_modify_sub_waybill_order_info_dialog);
            setAnimStyle(ANIM_IOS);
            TV_ORDER_NUM = findViewById(R.id.tv_modify_spilt_order_num);
            LL_LOAD_NUM_AREA = findViewById(R.id.ll_modify_load_num_area);
            ET_LOAD_NUM = findViewById(R.id.et_modify_load_num);
            TV_LOAD_NUM_UNIT = findViewById(R.id.tv_modify_load_num_unit);
            TV_UNLOAD_NUM_TITLE = findViewById(R.id.tv_modify_unload_num_title);
            ET_UNLOAD_NUM = findViewById(R.id.et_modify_unload_num);
            TV_UNLOAD_NUM_UNIT = findViewById(R.id.tv_modify_unload_num_unit);
            TV_CANCEL = findViewById(R.id.tv_modify_cancel);
            TV_SUBMIT = findViewById(R.id.tv_modify_submit);
            // The filter keeps no per-field state beyond the digit limit, so one instance serves
            // both fields.
            InputFilter[] filters = {new DecimalDigitsFilter(DECIMAL_DIGITS)};
            ET_LOAD_NUM.setFilters(filters);
            ET_UNLOAD_NUM.setFilters(filters);
            setOnClickListener(TV_CANCEL, TV_SUBMIT);
        }

        public Builder setSpiltOrderNum(String orderNum) {
            // A null or empty order number still shows the "运单号: " label, with nothing after it.
            TV_ORDER_NUM.setText("运单号: " + (DataUtils.isNullString(orderNum) ? "" : orderNum));
            return this;
        }

        public Builder setNowPosition(int position) {
            mNowPosition = position;
            return this;
        }

        public Builder setExesUnit(String unit) {
            String text = DataUtils.isNullString(unit) ? "" : unit;
            TV_LOAD_NUM_UNIT.setText(text);
            TV_UNLOAD_NUM_UNIT.setText(text);
            return this;
        }

        /**
         * 配置装车数区域
         *
         * @param canModifyLoadNum   能否修改装车数，不能修改时隐藏装车数
         * @param canModifyUnloadNum 能否修改卸车数（结算数），不能修改时只显示
         * @param loadAmount         当前装车数
         */
        public Builder configLoadNumArea(boolean canModifyLoadNum, boolean canModifyUnloadNum, double loadAmount) {
            mCanModifyLoadNum = canModifyLoadNum;
            LL_LOAD_NUM_AREA.setVisibility(canModifyLoadNum ? View.VISIBLE : View.GONE);
            // The load field is filled even when its area is hidden; in that case submit ignores
            // it, because mCanModifyLoadNum is false.
            ET_LOAD_NUM.setText(formatAmount(loadAmount));
            // Disabling rather than hiding the unload field keeps the current value visible but
            // read-only; submit still parses and sends it.
            ET_UNLOAD_NUM.setEnabled(canModifyUnloadNum);
            return this;
        }

        /**
         * 配置卸车数（结算数）区域
         *
         * @param title        名称，例如"卸车数"或"结算数"
         * @param unloadAmount 当前卸车数
         */
        public Builder configUnloadNumArea(String title, double unloadAmount) {
            TV_UNLOAD_NUM_TITLE.setText(title);
            ET_UNLOAD_NUM.setText(formatAmount(unloadAmount));
            return this;
        }

        public Builder setOnListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        private String formatAmount(double amount) {
            // Formats without trailing zeros or an exponent: 12.50 gives "12.5", and 100.0 gives
            // "100", because stripTrailingZeros yields 1E+2, which toPlainString writes out in
            // full.
            return BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString();
        }

        @Override
        public void onClick(View view) {
            if (view == TV_CANCEL) {
                hideKeyboard(ET_UNLOAD_NUM);
                dismiss();
            } else if (view == TV_SUBMIT) {
                submit();
            }
        }

        private void submit() {
            // Stays 0 when the load count cannot be modified, and that 0 is what the listener
            // receives.
            double loadAmount = 0;
            if (mCanModifyLoadNum) {
                String loadText = ET_LOAD_NUM.getText().toString().trim();
                if (DataUtils.isNullString(loadText)) {
                    ToastUtils.show(1, "请输入装车数");
                    return;
                }
                try {
                    // Double.parseDouble accepts forms the filter lets through, such as "12."; a
                    // lone "." throws and shows the error toast.
                    loadAmount = Double.parseDouble(loadText);
                } catch (NumberFormatException e) {
                    ToastUtils.show(1, "请输入正确的装车数");
                    return;
                }
            }
            String unloadText = ET_UNLOAD_NUM.getText().toString().trim();
            if (DataUtils.isNullString(unloadText)) {
                // The toast reuses the unload title text, so it names either the unload count or
                // the settlement count, matching configUnloadNumArea.
                ToastUtils.show(1, "请输入" + TV_UNLOAD_NUM_TITLE.getText());
                return;
            }
            double unloadAmount;
            try {
                unloadAmount = Double.parseDouble(unloadText);
            } catch (NumberFormatException e) {
                ToastUtils.show(1, "请输入正确的" + TV_UNLOAD_NUM_TITLE.getText());
                return;
            }
            // Without a listener there is no request to build, so valid input simply closes the
            // dialog.
            if (mListener == null) {
                dismiss();
                return;
            }
            hideKeyboard(ET_UNLOAD_NUM);
            // loadAmount is reassigned above, so the lambda needs these effectively final copies.
            final double newLoadAmount = loadAmount;
            final double newUnloadAmount = unloadAmount;
            // This dialog always passes the reserve flag as false and the reserve value as 0.
            IRequest request = mListener.getSubmitInfoRequest(mCanModifyLoadNum, newLoadAmount, newUnloadAmount, false, 0);
            // The dialog closes only when this callback runs. It then reports the list position
            // and the amounts that were sent, so the caller can update its row.
            OnCompatibleResponseListener responseListener = response -> {
                dismiss();
                mListener.onModifySubWaybillOrderInfo(mNowPosition, response, newLoadAmount, newUnloadAmount, 0);
            };
            Activity activity = getActivity();
            // Inside a BaseActivity the request uses that activity's loading dialog; in any other
            // activity it falls back to the overload without one.
            if (activity instanceof BaseActivity) {
                NetUtils.getInstance().startRequest(request, ((BaseActivity) activity).getLoadingDialog(), responseListener);
            } else {
                NetUtils.getInstance().startRequest(request, responseListener);
            }
        }
    }

    /**
     * 限制小数位数
     */
    private static final class DecimalDigitsFilter implements InputFilter {

        private final int DIGITS;

        DecimalDigitsFilter(int digits) {
            DIGITS = digits;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would look after the edit: the part of dest before dstart,
            // then the new characters, then the part of dest after dend.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            int dot = result.indexOf('.');
            // Counts the characters after the first dot. With DIGITS 2, typing "5" at the end of
            // "12.34" gives "12.345", which has 3 decimals, so the edit is rejected. With DIGITS
            // 0, "12." still passes because it has 0 decimals.
            if (dot >= 0 && result.length() - dot - 1 > DIGITS) {
                // Returning "" drops the inserted text, while returning null below accepts the
                // edit as typed.
                return "";
            }
            return null;
        }
    }

    public interface OnListener {

        /**
         * 生成提交修改的请求
         */
        IRequest getSubmitInfoRequest(boolean canModifyLoadNum, double newLoadAmount, double newUnloadAmount,
                                      boolean reserveFlag, double reserveValue);

        /**
         * 修改成功
         *
         * @param nowPosition 列表位置
         * @param response    服务器返回的数据
         */
        void onModifySubWaybillOrderInfo(int nowPosition, String response, double newLoadAmount, double newUnloadAmount,
                                         double reserveValue);
    }
}
