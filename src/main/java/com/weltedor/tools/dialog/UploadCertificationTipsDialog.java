/*
 * A bottom sheet shown before a document photo is taken, with a sample picture, a title and a
 * description set from resources. A tap on either start or close dismisses it, and only the start
 * button calls OnStartUploadPicListener. When a status bar configuration is passed in, it is
 * applied again every time the sheet is dismissed.
 */
package com.weltedor.tools.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.gyf.immersionbar.ImmersionBar;
import com.weltedor.tools.R;
import com.weltedor.tools.base.BaseDialog;

/**
 * 上传证件前的拍摄提示弹窗：示例图片、标题、说明，点击"开始上传"后回调去选图/拍照
 */
public final class UploadCertificationTipsDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final ImageView IV_TIPS_PIC;
        private final TextView TV_TIPS_TITLE;
        private final TextView TV_TIPS_DESC;
        private final TextView TV_START_UPLOAD;
        private final View IV_CLOSE;

        private OnStartUploadPicListener mListener;

        /**
         * @param statusBarConfig 页面的状态栏配置，弹窗关闭后重新应用，保持页面状态栏样式不变
         */
        public Builder(Context context, ImmersionBar statusBarConfig) {
            super(context);
            setContentView(R.layout.layout_upload_certification_tips_dialog);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            IV_TIPS_PIC = findViewById(R.id.iv_upload_certification_tips_pic);
            TV_TIPS_TITLE = findViewById(R.id.tv_upload_certification_tips_title);
            TV_TIPS_DESC = findViewById(R.id.tv_upload_certification_tips_desc);
            TV_START_UPLOAD = findViewById(R.id.tv_upload_certification_start);
            IV_CLOSE = findViewById(R.id.iv_upload_certification_close);
            setOnClickListener(TV_START_UPLOAD, IV_CLOSE);
            // A null configuration simply skips adding the dismiss listener.
            if (statusBarConfig != null) {
                // The listener calls init on the page's configuration whenever the dialog is
                // dismissed, including after the button taps handled in onClick.
                addOnDismissListener(dialog -> statusBarConfig.init());
            }
        }

        /**
         * 示例图片
         */
        public Builder setTipsPic(@DrawableRes int id) {
            IV_TIPS_PIC.setImageResource(id);
            return this;
        }

        public Builder setTipsTitle(@StringRes int id) {
            // setText with a resource id takes the string resource directly.
            TV_TIPS_TITLE.setText(id);
            return this;
        }

        public Builder setTipsDesc(@StringRes int id) {
            TV_TIPS_DESC.setText(id);
            return this;
        }

        public Builder setOnStartUploadPicListener(OnStartUploadPicListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Both buttons dismiss first, so the close icon needs no branch of its own.
            dismiss();
            if (view == TV_START_UPLOAD && mListener != null) {
                mListener.onStartUploadPic();
            }
        }
    }

    public interface OnStartUploadPicListener {

        /**
         * 开始上传（去选择图片）
         */
        void onStartUploadPic();
    }
}
