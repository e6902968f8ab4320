/*
 * Shows the full text of one service message: start puts the text into the launch Intent, initView
 * sets the title and finds the text view, and initCreate reads the text back and displays it, so
 * initView must run before initCreate.
 */
package com.weltedor.freight_owner_android.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.weltedor.freight_owner_android.R;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;

/**
 * 消息详情：显示一条服务消息的全文
 */
public class MessageDetailActivity extends NormalActivity {

    /**
     * Extra name shared by start and initCreate; both must use the same key or the page stays
     * blank.
     */
    private static final String KEY_CONTENT = "content";

    /**
     * 显示消息详情
     *
     * @param activity 跳转的基类
     * @param content  消息内容
     */
    public static void start(BaseActivity activity, String content) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra(KEY_CONTENT, content);
        activity.startActivity(intent);
    }

    private TextView mTvMessageContent;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }

    @Override
    protected void initView() {
        setPageTitle("消息详情");
        mTvMessageContent = findViewById(R.id.tv_message_content);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        String content = getString(KEY_CONTENT);
        // A missing extra arrives as null and is shown as an empty string.
        mTvMessageContent.setText(content == null ? "" : content);
    }
}
