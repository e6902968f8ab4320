/*
 * Shows a paged list of service messages for one message type, filtered by an extra type value,
 * and lets the user open, mark read or delete a message, or mark all as read. Every load goes
 * through getMessageData, whose returnType (initial, pull-to-refresh or load-more) sets the page
 * number, decides whether the root loading view shows, and picks the refresh-layout call that
 * closes the request. The shared mNowPage counter is set before each request and rolled back when
 * a request fails. Item taps arrive in onItemChildClick, which hands off to readItem or sends a
 * delete request, while getMessageData keeps the title-bar read-all button's visibility in step
 * with the list.
 */
package com.weltedor.freight_owner_android.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.request.DeleteMessageRequest;
import com.weltedor.freight_owner_android.home.request.ReadAllMessageRequest;
import com.weltedor.freight_owner_android.home.request.ReadMessageRequest;
import com.weltedor.freight_owner_android.home.request.SelectServiceMessageTypeRequest;
import com.weltedor.freight_owner_android.waybill.activity.WaybillDetailActivity;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.adapter.MessageListAdapter;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.bean.MessageDataBean;
import com.weltedor.tools.bean.SelectServiceMessageTypeDataBean;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.net.listener.OnResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;

import java.util.List;

public class MessageListActivity extends NormalActivity implements BaseQuickAdapter.OnItemChildClickListener {

    private static final String KEY_MESSAGE_TYPE = "messageType";

    private static final String KEY_TYPE = "type";

    /**
     * Puts messageType under KEY_MESSAGE_TYPE and type under KEY_TYPE; initCreate reads both back,
     * and type falls back to 0 there when it is absent.
     */
    public static void showPage(BaseActivity activity, int messageType,int type) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        intent.putExtra(KEY_MESSAGE_TYPE, messageType);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }

    /**
     * Page number of the last request sent: 1 for an initial load or refresh, one more for each
     * load-more, and rolled back when a request fails.
     */
    private int mNowPage;

    private MessageListAdapter mMessageListAdapter;

    private ShapeTextView mTvReadAll;

    /**
     * Read from the intent. A value of 5 skips the read request in readItem, keeps the read-all
     * button hidden and makes onClick ignore it.
     */
    private int mMessageType;

    /**
     * Sent with each list request; the read-all button only shows while this is 0.
     */
    private int mType;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected int titleBarStyle() {
        return 1011;
    }

    @Override
    protected void initView() {
        setPageTitle("消息列表");
        RecyclerView rvMassageList = findViewById(R.id.rv_message_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvMassageList.setLayoutManager(layoutManager);
        // The adapter is created here because initCreate calls setMessageType on it before the
        // first load.
        rvMassageList.setAdapter(mMessageListAdapter = new MessageListAdapter());
        mMessageListAdapter.setOnItemChildClickListener(this);
        setOnRefreshListener(refreshLayout -> {
            getMessageData(1);
        });
        setOnLoadMoreListener(true, refreshLayout -> {
            getMessageData(2);
        });
        setEnableAutoLoadMore(false);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        mMessageType = getInt(KEY_MESSAGE_TYPE);
        mType = getInt(KEY_TYPE, 0);
        mMessageListAdapter.setMessageType(mMessageType);
        // The first load uses returnType 0, which shows the root loading view.
        getMessageData(0);
    }

    @Override
    protected void configTitleBarRightButton(LinearLayout linearLayout) {
        int padding = WindowUtils.dp2px(getContext(), 15);
        mTvReadAll = createTextButton(padding, padding, this);
        mTvReadAll.setText("全部已读");
        mTvReadAll.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_main_text_color));
        addButton(linearLayout, mTvReadAll, RadioGroup.LayoutParams.WRAP_CONTENT, true);
        // Stays hidden until a load returns at least one message.
        mTvReadAll.setVisibility(View.GONE);
    }

    /**
     * @param returnType 0 initial load, 1 pull to refresh, 2 load more
     */
    private void getMessageData(final int returnType) {
        // Load-more moves on by one page. Initial load and refresh restart at page 1 and clear the
        // no-more-data state so load-more can run again.
        if (returnType > 1) {
            mNowPage++;
        } else {
            mNowPage = 1;
            resetNoMoreData();
            if (returnType == 0) {
                showRootLoading();
            }
        }
        SelectServiceMessageTypeRequest selectServiceMessageTypeRequest = new SelectServiceMessageTypeRequest(getActivity(), mNowPage, mMessageType, mType);
        NetUtils.getInstance().startRequest(selectServiceMessageTypeRequest, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String message) {

                List<MessageDataBean> messageDataList = GsonUtils.format(message, SelectServiceMessageTypeDataBean.class).getDate();
                // Page 1 replaces the adapter's list and later pages append to it.
                if (mNowPage == 1) {
                    mMessageListAdapter.setNewData(messageDataList);
                } else {
                    mMessageListAdapter.addData(messageDataList);
                }
                // The total of all loaded items, not just this batch, decides between showing the
                // list and the empty state.
                int dataCount = mMessageListAdapter.getData().size();
                if (dataCount > 0) {
                    mTvReadAll.setVisibility(mMessageType != 5 && mType == 0 ? View.VISIBLE : View.GONE);
                    if (returnType == 2) {
                        // A load-more batch smaller than 20, for example 12 items, ends paging; a
                        // full batch of 20 keeps load-more open.
                        if (messageDataList.size() < 20) {
                            finishLoadMoreWithNoMoreData();
                        } else {
                            finishLoadMoreSuccess();
                        }
                    } else {
                        if (returnType == 0) {
                            showRootComplete();
                        }
                        // A short first batch also marks no more data. finishRefreshSuccess is
                        // called only when returnType is 1, because an initial load has no pull
                        // refresh to close.
                        if (messageDataList.size() < 20) {
                            finishRefreshWithNoMoreData();
                        } else {
                            if (returnType != 0) {
                                finishRefreshSuccess();
                            }
                        }
                    }
                } else {
                    // The empty-state button reloads with returnType 0. In this branch only
                    // returnType 1 gets a refresh finish call.
                    showRootTips("暂无消息", "刷新", v -> getMessageData(0));
                    mTvReadAll.setVisibility(View.GONE);
                    if (returnType == 1) {
                        if (messageDataList.size() < 20) {
                            finishRefreshWithNoMoreData();
                        } else {
                            finishRefreshSuccess();
                        }
                    }
                }

            }

            @Override
            public void onFailure(int code, String message) {
                // A failed initial load replaces the page with the error message and a retry
                // button. A failed refresh sets mNowPage to 0, and a failed load-more steps it
                // back by one, so the next load-more asks for page 1 or for the failed page again.
                if (returnType == 0) {
                    showRootTips(message, "重试", v -> getMessageData(0));
                } else {
                    if (returnType == 1) {
                        mNowPage = 0;
                        finishRefreshFailure();
                    } else {
                        mNowPage--;
                        finishLoadMoreFailure();
                    }
                }
            }
        });
    }

    /**
     * Returns the tapped message at once so the caller can navigate. If the message is unread
     * (readStatus 0) and messageType is not 5, it also sends a read request; on success it calls
     * removeItemData for the same position and shows the empty tips when that returns true. Read
     * failures are ignored.
     */
    private MessageDataBean readItem(final int position) {
        MessageDataBean messageDataBean = mMessageListAdapter.getSelectedData(position);
        if (messageDataBean.getReadStatus() == 0 && mMessageType != 5) {
            ReadMessageRequest readMessageRequest = new ReadMessageRequest(getActivity(), messageDataBean.getServiceMessageId());
            NetUtils.getInstance().startRequest(readMessageRequest, new OnResponseListener<Object>() {
                @Override
                public void onSuccess(String message, Object dataBean) {
                    if (mMessageListAdapter.removeItemData(position)) {
                        showRootTips("暂无消息", "刷新", v -> getMessageData(0));
                        mTvReadAll.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                }
            });
        }
        return messageDataBean;
    }

    @Override
    public void updateData(RefreshDataEvent refreshEvent) {
        // Only event type 1008 triggers a reload, which starts again from page 1 with the loading
        // view.
        if (refreshEvent.getEventType() == 1008) {
            getMessageData(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTvReadAll) {
            // Read-all is never sent for messageType 5, the same case in which the button stays
            // hidden.
            if (mMessageType == 5) {
                return;
            }
            ReadAllMessageRequest readAllMessageRequest = new ReadAllMessageRequest(getActivity(), mMessageType);
            // On success every loaded item is marked read through setReadStatusAll, and the page
            // switches to the empty tips with the button hidden.
            NetUtils.getInstance().startRequest(readAllMessageRequest, getLoadingDialog(), (message, dataBean) -> {
                ToastUtils.show(3, message);
                mMessageListAdapter.setReadStatusAll();
                showRootTips("暂无消息", "刷新", v1 -> getMessageData(0));
                mTvReadAll.setVisibility(View.GONE);
            });
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        if (viewId == R.id.tv_show_detail) {
            MessageDataBean messageDetail = readItem(position);
            // Service message types 7 and 43 open the waybill detail for the message's order id;
            // any other type opens the message detail with its content.
            if (messageDetail.getServiceMessageType() == 7 || messageDetail.getServiceMessageType() == 43) {
                WaybillDetailActivity.start(getCurrentActivity(), messageDetail.getOrderId());
            } else {
                MessageDetailActivity.start(getCurrentActivity(), messageDetail.getServiceMessageContent());
            }
        } else if (viewId == R.id.btn_delete_message) {
            // Deletes by the item's service message id while the loading dialog shows. On success
            // the item at the same position is removed, and the empty tips appear when
            // removeItemData returns true.
            DeleteMessageRequest deleteMessageRequest = new DeleteMessageRequest(getActivity(),
                    mMessageListAdapter.getSelectedData(position).getServiceMessageId());
            NetUtils.getInstance().startRequest(deleteMessageRequest, getLoadingDialog(), (message, dataBean) -> {
                ToastUtils.show(3, message);
                if (mMessageListAdapter.removeItemData(position)) {
                    showRootTips("暂无消息", "刷新", v -> getMessageData(0));
                    mTvReadAll.setVisibility(View.GONE);
                }
            });
        }
    }

}
