// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout.SmartRefreshLayout; the served 2.x AARs are
// built on the old support library): a frame around the content that runs the refresh listener on autoRefresh(),
// the load-more listener on autoLoadMore() or when a RecyclerView content is scrolled to its end, shows the
// header/footer view while either runs, hides it on finishRefresh/finishLoadMore and keeps the "no more data" state.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableFooterFollowWhenNoMoreData = false;
    private boolean mEnablePureScrollMode = false;
    private boolean mFooterNoMoreData = false;
    private int mState = STATE_NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Load more on scrolling starts only when the content is a RecyclerView added directly as
        // a child. The library finds the scrollable content itself and also loads more when the
        // user pulls up.
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    // ---- header / footer ----

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        return setRefreshHeader(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header, int width, int height) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addComponentView(header.getView(), width, height, Gravity.TOP);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        return setRefreshFooter(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer, int width, int height) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        if (!mManualLoadMore) {
            mEnableLoadMore = true;
        }
        addComponentView(footer.getView(), width, height, Gravity.BOTTOM);
        return this;
    }

    private void addComponentView(View view, int width, int height, int gravity) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The header and footer stay hidden until a refresh or load runs, and are then shown on
        // top of the content. The library places them above and below the content and moves them
        // in as the content is dragged.
        view.setVisibility(GONE);
        addView(view, new LayoutParams(width, height, gravity));
    }

    // ---- switches ----

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        // This setting is ignored here. In the library it decides whether load more may start when
        // the content does not fill the layout.
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        mEnableFooterFollowWhenNoMoreData = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        // This setting is ignored, since this layout has no drag. In the library it decides
        // whether the content can be dragged past its edges.
        return this;
    }

    /** Pure scroll mode: the layout only bounces, it neither refreshes nor loads more. */
    @Override
    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        mEnablePureScrollMode = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = true;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    // ---- refresh ----

    @Override
    public boolean autoRefresh() {
        // Here a refresh starts only from this call. The library also starts one when the user
        // pulls the content down, and it animates the header open first.
        if (!mEnableRefresh || mEnablePureScrollMode || mState != STATE_NONE) {
            return false;
        }
        mHandler.post(this::startRefresh);
        return true;
    }

    private void startRefresh() {
        if (mState != STATE_NONE) {
            return;
        }
        mState = STATE_REFRESHING;
        showComponent(mRefreshHeader);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The refresh finishes after no delay. The library's finishRefresh() waits so that the
        // header stays up for a minimum time.
        return finishRefresh(0, true, null);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success, null);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true, null);
    }

    @Override
    public RefreshLayout finishRefreshWithNoMoreData() {
        return finishRefresh(0, true, Boolean.TRUE);
    }

    /** noMoreData: null leaves the footer's state, else sets it (a successful refresh clears it when null). */
    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success, final Boolean noMoreData) {
        mHandler.postDelayed(() -> {
            if (mState != STATE_REFRESHING) {
                return;
            }
            int stay = mRefreshHeader != null ? mRefreshHeader.onFinish(this, success) : 0;
            mHandler.postDelayed(() -> {
                mState = STATE_NONE;
                hideComponent(mRefreshHeader);
                if (noMoreData != null) {
                    setNoMoreData(noMoreData);
                } else if (success) {
                    setNoMoreData(false);
                }
            }, Math.max(stay, 0));
        }, Math.max(delayed, 0));
        return this;
    }

    // ---- load more ----

    @Override
    public boolean autoLoadMore() {
        if (!canLoadMore()) {
            return false;
        }
        mHandler.post(this::startLoadMore);
        return true;
    }

    private void startLoadMore() {
        if (!canLoadMore()) {
            return;
        }
        mState = STATE_LOADING;
        showComponent(mRefreshFooter);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mEnablePureScrollMode && !mFooterNoMoreData && mState == STATE_NONE;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        mHandler.postDelayed(() -> {
            if (mState != STATE_LOADING) {
                if (noMoreData) {
                    setNoMoreData(true);
                }
                return;
            }
            int stay = mRefreshFooter != null ? mRefreshFooter.onFinish(this, success) : 0;
            mHandler.postDelayed(() -> {
                mState = STATE_NONE;
                hideComponent(mRefreshFooter);
                setNoMoreData(noMoreData);
            }, Math.max(stay, 0));
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        setNoMoreData(false);
        return this;
    }

    private void setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            boolean shown = mRefreshFooter.setNoMoreData(noMoreData);
            if (shown && noMoreData && mEnableFooterFollowWhenNoMoreData) {
                mRefreshFooter.getView().setVisibility(VISIBLE);
            } else if (!noMoreData && mState != STATE_LOADING) {
                mRefreshFooter.getView().setVisibility(GONE);
            }
        }
    }

    private void showComponent(RefreshComponent component) {
        if (component != null) {
            component.getView().setVisibility(VISIBLE);
            component.onStartAnimator(this, component.getView().getHeight(), getHeight());
        }
    }

    private void hideComponent(RefreshComponent component) {
        if (component != null) {
            component.getView().setVisibility(GONE);
        }
    }
}
