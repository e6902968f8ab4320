/*
 * Shows a prompt with a single text field and cancel and confirm buttons, built through
 * BaseDialog.Builder. Confirm trims the input, can reject an empty value with a toast, then hides
 * the keyboard, closes the dialog and hands the text to OnListener. Cancel only hides the keyboard
 * and closes, with no callback.
 */
package com.weltedor.tools.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.weltedor.tools.R;
import com.weltedor.tools.base.BaseDialog;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.toast.ToastUtils;

/**
 * 带输入框的通用对话框
 */
public final class CommonIncludeEditTextDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView TV_CONTENT;
        private final EditText ET_INPUT;
        private final TextView TV_CANCEL;
        private final TextView TV_CONFIRM;

        /**
         * 输入为空时的提示，为空时允许提交空内容
         */
        private String mNullDataTips;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.layout_common_include_edit_text_dialog);
            setAnimStyle(ANIM_IOS);
            TV_CONTENT = findViewById(R.id.tv_edit_dialog_content);
            ET_INPUT = findViewById(R.id.et_edit_dialog_input);
            TV_CANCEL = findViewById(R.id.tv_edit_dialog_cancel);
            TV_CONFIRM = findViewById(R.id.tv_edit_dialog_confirm);
            setOnClickListener(TV_CANCEL, TV_CONFIRM);
        }

        public Builder setContent(CharSequence text) {
            TV_CONTENT.setText(text);
            return this;
        }

        public Builder setEnterHint(CharSequence hint) {
            ET_INPUT.setHint(hint);
            return this;
        }

        public Builder setCancelBtnText(@StringRes int id) {
            return setCancelBtnText(getContext().getString(id));
        }

        public Builder setCancelBtnText(CharSequence text) {
            TV_CANCEL.setText(text);
            return this;
        }

        public Builder setConfirmBtnText(@StringRes int id) {
            return setConfirmBtnText(getContext().getString(id));
        }

        public Builder setConfirmBtnText(CharSequence text) {
            TV_CONFIRM.setText(text);
            return this;
        }

        public Builder setNullDataTips(String tips) {
            mNullDataTips = tips;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Trimming happens first, so input of only spaces counts as empty. For example, "  "
            // becomes "", and when mNullDataTips is set the toast shows and the dialog stays open
            // for another try.
            if (view == TV_CONFIRM) {
                String text = ET_INPUT.getText().toString().trim();
                // When no tips are configured, the empty check is skipped and onConfirm receives
                // the empty string.
                if (DataUtils.isNullString(text) && !DataUtils.isNullString(mNullDataTips)) {
                    ToastUtils.show(1, mNullDataTips);
                    return;
                }
                // Both buttons hide the keyboard for ET_INPUT before dismissing; only confirm
                // reaches the listener.
                hideKeyboard(ET_INPUT);
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(text);
                }
            } else if (view == TV_CANCEL) {
                hideKeyboard(ET_INPUT);
                dismiss();
            }
        }
    }

    public interface OnListener {

        /**
         * 点击确定时回调输入的内容
         */
        void onConfirm(String editData);
    }
}
