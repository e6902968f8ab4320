/*
 * Shows a user's proposals for one handling state, set through setHandleState. That state is
 * shared by every row and decides whether the modify button or the handling details appear. Each
 * row also holds a nested picture grid, whose adapter is built from the activity, token request
 * and env kept at construction.
 */
package com.weltedor.tools.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.tools.R;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.bean.MyProposalListDataBean;
import com.weltedor.tools.util.TimeUtils;
import com.weltedor.tools.util.net.request.IRequest;

import java.util.ArrayList;

/**
 * 我的建议列表适配器：提交时间、内容、图片（只读的 {@link SuggestPicListAdapter}）；
 * 未处理（0）的建议显示修改按钮（交给子控件点击监听），已处理（1）的建议显示处理人、处理时间和处理结果
 */
public class MyProposalListAdapter extends BaseQuickAdapter<MyProposalListDataBean.DataBean, BaseViewHolder> {

    private final BaseActivity ACTIVITY;
    private final IRequest TOKEN_REQUEST;
    private final String ENV;

    /**
     * 列表的处理状态：0 未处理，1 已处理
     */
    private int mHandleState;

    public MyProposalListAdapter(BaseActivity activity, IRequest tokenRequest, String env) {
        super(R.layout.layout_my_proposal_list_item);
        ACTIVITY = activity;
        TOKEN_REQUEST = tokenRequest;
        ENV = env;
    }

    public void setHandleState(int handleState) {
        mHandleState = handleState;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyProposalListDataBean.DataBean item) {
        // Only state 1 counts as handled; any other value shows the modify button and hides the
        // handling details.
        boolean isHandled = mHandleState == 1;
        helper.setText(R.id.tv_proposal_time, formatTime(item.getCreateTime()))
                .setText(R.id.tv_proposal_content, item.getProposalContent())
                .setGone(R.id.iv_modify_proposal, !isHandled)
                .setGone(R.id.ll_proposal_handle_info, isHandled)
                .addOnClickListener(R.id.iv_modify_proposal);
        if (isHandled) {
            helper.setText(R.id.tv_proposal_handle_name, "处理人：" + item.getHandleName())
                    .setText(R.id.tv_proposal_handle_time, "处理时间：" + formatTime(item.getHandleTime()))
                    .setText(R.id.tv_proposal_handle_msg, "处理结果：" + item.getHandleMsg());
        }

        // convert calls isEmpty on this list straight away, so getProposalPicList must not return
        // null.
        ArrayList<String> picList = item.getProposalPicList();
        RecyclerView rvPicList = helper.getView(R.id.rv_proposal_pic_list);
        helper.setGone(R.id.rv_proposal_pic_list, !picList.isEmpty());
        // A recycled row keeps its layout manager, so one five-column grid is made per inner
        // RecyclerView. Vertical scrolling and nested scrolling are turned off so the grid does
        // not scroll on its own inside the outer list.
        if (rvPicList.getLayoutManager() == null) {
            rvPicList.setLayoutManager(new GridLayoutManager(mContext, 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvPicList.setNestedScrollingEnabled(false);
        }
        // A new adapter is set on every bind, so a recycled row never shows the previous
        // proposal's pictures.
        rvPicList.setAdapter(new SuggestPicListAdapter(ACTIVITY, TOKEN_REQUEST, ENV, picList, false));
    }

    private static String formatTime(long time) {
        // Times of 0 or less show a none placeholder instead of being formatted.
        return time > 0 ? TimeUtils.milliseconds2String(time, TimeUtils.createSimpleDateFormat("yyyy-MM-dd HH:mm")) : "暂无";
    }
}
