/*
 * Shows one broker agreement either as a PDF or as an H5 signing page, chosen from the state that
 * start passes in. A signed agreement opened with state 2 is rendered from its file URL in a
 * PDFView. Every other case loads a URL built from the agreement's parties into an AgentWeb view
 * with a refresh button, and agreement state "1" also adds agree and refuse buttons. Agreeing or
 * refusing sends a request keyed by the platform id, then posts refresh event 1013 and closes the
 * page. AgentWeb exists only in the H5 case, so the lifecycle and key handlers check it for null.
 */
package com.weltedor.freight_owner_android.agreement.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hjq.shape.view.ShapeTextView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebViewClient;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.agreement.bean.BrokerAgreementItemDataBean;
import com.weltedor.freight_owner_android.agreement.request.AgreementDetailRequest;
import com.weltedor.freight_owner_android.config.H5UrlConfig;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.wdeo3601.pdfview.PDFView;

import org.greenrobot.eventbus.EventBus;

/**
 * description：查看协议页面
 */
public class ShowBrokerAgreementActivity extends NormalActivity {
    /**
     * The agreement bean travels as a Parcelable extra, and initCreate reads both extras back
     * under the same keys.
     */
    public static void start(BaseActivity activity, int agreeState, BrokerAgreementItemDataBean data) {
        Intent intent = new Intent(activity, ShowBrokerAgreementActivity.class);
        intent.putExtra(KEY_AGREE_STATE, agreeState);
        intent.putExtra(KEY_DATA, data);
        activity.startActivity(intent);
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_show_broker_agreement;
    }

    private FrameLayout mFlRootLayout;

    @Override
    protected void initView() {
        setPageTitle("协议查看");
        setPageBackground(R.color.c_white);
        mFlRootLayout = findViewById(R.id.fl_root_layout);
    }

    private static final String KEY_AGREE_STATE = "agreeState";
    private static final String KEY_DATA = "data";

    private AgentWeb mAgentWeb;
    private ConstraintLayout mClBottomArea;
    private ShapeTextView mTvRefresh;
    private String mPlatformId;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // A missing state extra falls back to 1, which leads to the H5 branch. mClBottomArea and
        // mTvRefresh are dereferenced below, so initContentBottomLayout and
        // configTitleBarRightButton must already have created them.
        int type = getInt(KEY_AGREE_STATE, 1);
        BrokerAgreementItemDataBean data = getParcelable(KEY_DATA);
        if (data == null) {
            showRootTips("参数异常", null);
            return;
        }
        // Only requested state 2 combined with agreement state "2" shows the PDF. Requested state
        // 2 with any other agreement state still falls through to the H5 page.
        if (type == 2 && "2".equals(data.getAgreeState())) {
            //已经签署完成，直接浏览PDF文件
            mClBottomArea.setVisibility(View.GONE);
            mTvRefresh.setVisibility(View.GONE);

            String filePath = data.getAgreeUrl();
            if (DataUtils.isNullString(filePath)) {
                showRootTips("参数异常", null);
                return;
            }
            PDFView pdfView = new PDFView(getContext());
            // Zoom is enabled up to 10x, and two pages beyond the visible one are kept loaded.
            pdfView.setOffscreenPageLimit(2);
            pdfView.isCanZoom(true);
            pdfView.setMaxScale(10f);
            pdfView.showPdfFromUrl(filePath);
            mFlRootLayout.addView(pdfView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            //待签署，需要用户签署，用户协议通过H5网页展示
            mClBottomArea.setVisibility("1".equals(data.getAgreeState()) ? View.VISIBLE : View.GONE);
            mTvRefresh.setVisibility(View.VISIBLE);

            // Stored for agreeOrRefuse, the only reader of the platform id.
            mPlatformId = data.getPlatformId();
            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                    sslErrorHandler.cancel();
                }
            };
            String url = H5UrlConfig.getBrokerAgreement(
                    data.getFirstName(),
                    data.getCreditCode(),
                    data.getSecondName(),
                    data.getSecondPhone(),
                    data.getSecondIdCard());
            mAgentWeb = AgentWeb.with(getActivity())
                    .setAgentWebParent(mFlRootLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator(OtherUtils.formatColorRes(getContext(), R.color.c_common_color_two), 4)
                    .setWebViewClient(webViewClient)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                    .interceptUnkownUrl() //拦截找不到相关页面的url
                    .createAgentWeb()
                    .ready()
                    .go(url);
            mAgentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Gives AgentWeb the key first, so back can navigate within the web page history before
        // the activity handles it.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void configTitleBarRightButton(LinearLayout buttonContainerLayout) {
        int padding = WindowUtils.dp2px(getContext(), 15f);
        // The refresh button is created in code rather than found by id, so onClick recognises it
        // by reference.
        mTvRefresh = createTextButton(padding, padding, this);
        mTvRefresh.setText("刷新");
        mTvRefresh.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_main_text_color));
        addButton(buttonContainerLayout, mTvRefresh, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }

    @Override
    protected void initContentBottomLayout(FrameLayout contentLayout) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_show_broker_agreement_bottom_area, contentLayout);
        mClBottomArea = inflate.findViewById(R.id.cl_bottom_area);
        // Both buttons route to onClick, which maps them to agreeOrRefuse with false or true.
        setOnClickListener(R.id.btn_refuse, R.id.btn_agree);
    }

    private void agreeOrRefuse(boolean agree) {
        // The request carries the platform id and the agree flag. In the callback the message is
        // toasted, event 1013 makes the agreement list page reload and jump to its second tab, and
        // this page finishes.
        NetUtils.getInstance().startRequest(new AgreementDetailRequest(getActivity(), mPlatformId, agree), getLoadingDialog(), (message, dataBean) -> {
            ToastUtils.show(3, message);
            EventBus.getDefault().post(new RefreshDataEvent(1013));
            finish();
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mTvRefresh) {
            // Reload is only reachable in the H5 branch, because the PDF branch hides this button
            // and leaves mAgentWeb null.
            mAgentWeb.getUrlLoader().reload();
            return;
        }
        switch (v.getId()) {
            default:
                break;
            case R.id.btn_refuse:
                agreeOrRefuse(false);
                break;
            case R.id.btn_agree:
                agreeOrRefuse(true);
                break;
        }
    }
}
