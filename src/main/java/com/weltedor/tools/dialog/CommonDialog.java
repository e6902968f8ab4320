/*
 * Builds a two-button alert on top of BaseDialog.Builder. The constructor inflates the layout,
 * hides the title and colors the buttons; chained setters then fill in text and options. create
 * applies the screenshot option, and onClick closes the dialog before passing the tap to
 * OnListener. Button colors and the screenshot option live in builder fields, so
 * togglePrimaryAndSecondaryButtons and setScreenshotsAreProhibited must be called before create
 * for their effect to reach the built dialog.
 */
package com.weltedor.tools.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.weltedor.tools.R;
import com.weltedor.tools.base.BaseDialog;

/**
 * 通用提示对话框：标题、内容、取消和确定按钮
 */
public final class CommonDialog {

    /**
     * Every setter returns this so calls can be chained. The view fields are bound once in the
     * constructor and never reassigned.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView TV_TITLE;
        private final TextView TV_CONTENT;
        private final TextView TV_CANCEL;
        private final TextView TV_CONFIRM;
        private final View V_DIVIDER;

        private OnListener mListener;

        /**
         * 是否禁止截屏
         */
        private boolean mScreenshotsAreProhibited;

        /**
         * 主次按钮是否互换（默认确定为主按钮）
         */
        private boolean mToggled;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.layout_common_dialog);
            setAnimStyle(ANIM_IOS);
            TV_TITLE = findViewById(R.id.tv_common_dialog_title);
            TV_CONTENT = findViewById(R.id.tv_common_dialog_content);
            TV_CANCEL = findViewById(R.id.tv_common_dialog_cancel);
            TV_CONFIRM = findViewById(R.id.tv_common_dialog_confirm);
            V_DIVIDER = findViewById(R.id.v_common_dialog_divider);
            // The title starts hidden, so a dialog with no setTitle call shows only the content
            // and the buttons.
            TV_TITLE.setVisibility(View.GONE);
            // Applies the default colors while mToggled is still false: confirm gets the theme
            // color and cancel gets the secondary text color.
            updateButtonStyle();
            setOnClickListener(TV_CANCEL, TV_CONFIRM);
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(getContext().getString(id));
        }

        /**
         * 设置标题，为空时不显示标题
         */
        public Builder setTitle(CharSequence text) {
            TV_TITLE.setText(text);
            TV_TITLE.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setContent(@StringRes int id) {
            return setContent(getContext().getString(id));
        }

        public Builder setContent(CharSequence text) {
            TV_CONTENT.setText(text);
            return this;
        }

        public Builder setCancelBtnText(@StringRes int id) {
            return setCancelBtnText(getContext().getString(id));
        }

        /**
         * 设置取消按钮文字，为空时只显示确定按钮
         */
        public Builder setCancelBtnText(CharSequence text) {
            TV_CANCEL.setText(text);
            boolean isShow = !TextUtils.isEmpty(text);
            // The divider is hidden together with the cancel button, so the confirm button stands
            // alone without a stray separator line; an empty or null text hides both.
            TV_CANCEL.setVisibility(isShow ? View.VISIBLE : View.GONE);
            V_DIVIDER.setVisibility(isShow ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder setConfirmBtnText(@StringRes int id) {
            return setConfirmBtnText(getContext().getString(id));
        }

        public Builder setConfirmBtnText(CharSequence text) {
            TV_CONFIRM.setText(text);
            return this;
        }

        /**
         * 主次按钮样式互换：取消按钮高亮，确定按钮变为次要样式
         */
        public Builder togglePrimaryAndSecondaryButtons() {
            // Flips rather than sets, so calling it twice restores the default colors.
            mToggled = !mToggled;
            updateButtonStyle();
            return this;
        }

        /**
         * 是否禁止截屏
         */
        public Builder setScreenshotsAreProhibited(boolean prohibited) {
            mScreenshotsAreProhibited = prohibited;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        private void updateButtonStyle() {
            int primary = ContextCompat.getColor(getContext(), R.color.c_theme);
            int secondary = ContextCompat.getColor(getContext(), R.color.c_second_text_color);
            TV_CONFIRM.setTextColor(mToggled ? secondary : primary);
            TV_CANCEL.setTextColor(mToggled ? primary : secondary);
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            // The window can be null, so the flag is added only when the option is on and a window
            // exists. FLAG_SECURE blocks screenshots and screen recording of this window.
            if (mScreenshotsAreProhibited && dialog.getWindow() != null) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            return dialog;
        }

        @Override
        public void onClick(View view) {
            // Dismisses before calling the listener, so either button always closes the dialog
            // even when no listener is set. onCancel has an empty default, so a listener only
            // needs to implement onConfirm.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (view == TV_CONFIRM) {
                mListener.onConfirm();
            } else if (view == TV_CANCEL) {
                mListener.onCancel();
            }
        }
    }

    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm();

        /**
         * 点击取消时回调
         */
        default void onCancel() {
        }
    }
}
