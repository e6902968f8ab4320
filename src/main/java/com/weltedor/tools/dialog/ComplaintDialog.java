/*
 * Collects complaint text under a title supplied by the caller. Submit trims the input and refuses
 * an empty value with a toast, keeping the dialog open; otherwise it hides the keyboard, closes
 * and passes the text to ComplaintInfoCallBack. Cancel closes without calling back.
 */
package com.weltedor.tools.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weltedor.tools.R;
import com.weltedor.tools.base.BaseDialog;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.toast.ToastUtils;

/**
 * 投诉对话框：填写投诉内容后提交
 */
public final class ComplaintDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView TV_TITLE;
        private final EditText ET_CONTENT;
        private final TextView TV_CANCEL;
        private final TextView TV_SUBMIT;

        private ComplaintInfoCallBack mCallBack;

        /**
         * The title is fixed at construction; there is no setter to change it later.
         */
        public Builder(Context context, String title) {
            super(context);
            setContentView(R.layout.layout_complaint_dialog);
            setAnimStyle(ANIM_IOS);
            TV_TITLE = findViewById(R.id.tv_complaint_title);
            ET_CONTENT = findViewById(R.id.et_complaint_content);
            TV_CANCEL = findViewById(R.id.tv_complaint_cancel);
            TV_SUBMIT = findViewById(R.id.tv_complaint_submit);
            TV_TITLE.setText(title);
            setOnClickListener(TV_CANCEL, TV_SUBMIT);
        }

        public Builder setComplaintInfoCallBack(ComplaintInfoCallBack callBack) {
            mCallBack = callBack;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view == TV_SUBMIT) {
                // 投诉内容不能为空
                String complaint = ET_CONTENT.getText().toString().trim();
                // Unlike the edit-text dialog, this empty check always applies, so the callback
                // never receives blank text: "   " is trimmed to "" and rejected.
                if (DataUtils.isNullString(complaint)) {
                    ToastUtils.show(1, "请填写投诉内容");
                    return;
                }
                hideKeyboard(ET_CONTENT);
                dismiss();
                // With no callback set, submit still closes the dialog and the text is discarded.
                if (mCallBack != null) {
                    mCallBack.complaintInfo(complaint);
                }
            } else if (view == TV_CANCEL) {
                hideKeyboard(ET_CONTENT);
                dismiss();
            }
        }
    }

    public interface ComplaintInfoCallBack {

        /**
         * 提交时回调投诉内容
         */
        void complaintInfo(String complaint);
    }
}
