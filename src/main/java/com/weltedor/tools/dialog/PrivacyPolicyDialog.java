/*
 * Shows the consent prompt for the user agreement and privacy policy as a plain AppCompatDialog
 * rather than a BaseDialog. The builder stores both page addresses and a listener. show assembles
 * the message with two tappable links, wires the agree and disagree buttons and displays the
 * dialog. Each button closes the dialog and reports true or false to OnStatusListener.
 */
package com.weltedor.tools.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.weltedor.tools.R;
import com.weltedor.tools.activity.WebActivity;

/**
 * 用户协议与隐私政策弹窗：同意或不同意都通过 OnStatusListener 告知调用方
 */
public class PrivacyPolicyDialog {

    public interface OnStatusListener {
        /**
         * @param status true 同意，false 不同意
         */
        void status(boolean status);
    }

    public static class Builder {

        private final Context mContext;
        private String mUserAgreementUrl;
        private String mPrivacyPolicyUrl;
        private OnStatusListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setUserAgreementUrl(String url) {
            mUserAgreementUrl = url;
            return this;
        }

        public Builder setPrivacyPolicyUrl(String url) {
            mPrivacyPolicyUrl = url;
            return this;
        }

        public Builder setOnStatusListener(OnStatusListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Each call creates and shows a new dialog, so calling it twice stacks two prompts.
         */
        public AppCompatDialog show() {
            AppCompatDialog dialog = new AppCompatDialog(mContext, R.style.PrivacyPolicyDialogStyle);
            dialog.setContentView(R.layout.dialog_privacy_policy);
            // Back and outside taps are disabled, so the dialog closes only through the agree or
            // disagree button.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView content = dialog.findViewById(R.id.tv_privacy_policy_content);
            // The text runs in this order: start, agreement link, joining word, policy link, end.
            // Each link is appended at the current end, so its span covers only its own label.
            SpannableStringBuilder text = new SpannableStringBuilder(mContext.getString(R.string.privacy_policy_content_start));
            appendLink(text, mContext.getString(R.string.privacy_policy_user_agreement), mUserAgreementUrl);
            text.append(mContext.getString(R.string.privacy_policy_and));
            appendLink(text, mContext.getString(R.string.privacy_policy_privacy_policy), mPrivacyPolicyUrl);
            text.append(mContext.getString(R.string.privacy_policy_content_end));
            content.setText(text);
            // Without LinkMovementMethod, the TextView would not route taps to the ClickableSpans.
            content.setMovementMethod(LinkMovementMethod.getInstance());

            dialog.findViewById(R.id.tv_privacy_policy_agree).setOnClickListener(v -> {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.status(true);
                }
            });
            dialog.findViewById(R.id.tv_privacy_policy_disagree).setOnClickListener(v -> {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.status(false);
                }
            });
            dialog.show();
            return dialog;
        }

        private void appendLink(SpannableStringBuilder text, String label, String url) {
            // The length is captured before appending, so the span covers exactly the label; for
            // example, a 10-character prefix and a 4-character label give a span from 10 to 14.
            int start = text.length();
            text.append(label);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The page opens only when the builder was given an Activity; with any other
                    // Context, tapping the link does nothing.
                    if (mContext instanceof Activity) {
                        WebActivity.start((Activity) mContext, url, label, true);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Sets a fixed link color and removes the default underline.
                    ds.setColor(Color.parseColor("#FF2F6BFF"));
                    ds.setUnderlineText(false);
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
