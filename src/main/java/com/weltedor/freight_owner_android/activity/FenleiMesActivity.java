/*
 * Shows one category of service messages, chosen by the "messageType" intent extra, in a list
 * whose rows can be swiped to delete. Type "1" is read from the local XiaoxiService database by
 * getXitong and has no refresh or paging. Every other type is fetched page by page from the server
 * by findMassage: pull-to-refresh resets page to 1 and load-more advances it. The list field is
 * shared by the adapter, the click handlers and the delete paths, so each removal or read-mark
 * edits it in place and then notifies the adapter. Tapping an item marks it read and opens either
 * a message detail screen or an order detail screen.
 */
package com.weltedor.freight_owner_android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.waybill.OrderDetailsActivity;
import com.weltedor.freight_owner_android.adapter.MessageAdapter;
import com.weltedor.freight_owner_android.application.MyApplication;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.MessageBean;
import com.weltedor.freight_owner_android.home.activity.MessageDetailActivity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.sqlite.XiaoxiService;
import com.weltedor.freight_owner_android.utils.DpToPx;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.utils.TokenDialog;
import com.weltedor.freight_owner_android.view.MyFooter;
import com.weltedor.freight_owner_android.view.MyHeader;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息中心分类显示
 */
public class FenleiMesActivity extends BaseActivity {
    private SwipeRecyclerView rvMessageList; //右边列表滑动
    public static SmartRefreshLayout srlRefresh; //刷新
    /**
     * Created by getXitong for type "1", or by the first successful findMassage otherwise; until
     * then it is null, which the swipe-menu handler checks before deleting anything.
     */
    private MessageAdapter adapter;
    /**
     * 1-based page index sent as pageIndex. findMassage rolls it back on failure so that the next
     * load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Rows shown by the adapter. For type "1" the field is replaced by the database result in
     * getXitong; for other types it accumulates server pages.
     */
    private List<MessageBean.ResultBean.DateBean> list;
    /**
     * Stays empty when the intent has no extras, which sends initView down the server-backed
     * branch with swipe delete enabled.
     */
    private String messageType="";
    private ImageView imageBack;
    /**
     * Local message store, used to read and mark type "1" messages and to delete rows of types "1"
     * and "4".
     */
    private XiaoxiService xiaoxiService;


    /**
     * Creating the list here means the click and delete handlers never meet a null list, even
     * before the first load finishes.
     */
    public FenleiMesActivity() {
        this.list = new ArrayList<>();
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_fenlei_mes;
    }

    @Override
    public void initView() {
        rvMessageList = findViewById(R.id.rv_message_list);
        srlRefresh = findViewById(R.id.srl_refresh);
        imageBack=findViewById(R.id.imgv_back_fenlei);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rvMessageList.setLayoutManager(new LinearLayoutManager(this));

        //数据库
        xiaoxiService=new XiaoxiService(this);
        // getStringExtra can still return null when extras exist without this key. The checks
        // below are written as literal.equals(messageType), so a null falls through to the else
        // branches.
        if (getIntent().getExtras() != null) {
            messageType = getIntent().getStringExtra("messageType");          // 消息类型
        }

        // System messages come only from the local database, so refresh and load-more are switched
        // off, and getXitong fills the list at the end of this method.
        if ("1".equals(messageType)) {   //系统消息
            srlRefresh.setEnableLoadMore(false);
            srlRefresh.setEnableRefresh(false);
            rvMessageList.setSwipeItemMenuEnabled(true);
        } else {
            srlRefresh.setRefreshHeader(new MyHeader(this));
            srlRefresh.setRefreshFooter(new MyFooter(this));
            // With auto load-more off, the next page is requested only when the user pulls up past
            // the footer.
            srlRefresh.setEnableAutoLoadMore(false);
            srlRefresh.setEnableLoadMore(true);
            srlRefresh.setEnableRefresh(true);
            // Type "2" rows cannot be swiped to delete; all other server-backed types can.
            if ("2".equals(messageType)) {
                rvMessageList.setSwipeItemMenuEnabled(false);
            }else {
                rvMessageList.setSwipeItemMenuEnabled(true);
            }

            srlRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Refresh restarts from the first page, because findMassage clears the list
                    // only when page is 1.
                    page = 1;
                    findMassage();
                }
            });
            srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Incremented before the request, and findMassage undoes it on failure. For
                    // example, if page 3 fails, page drops back to 2, so the next pull asks for 3
                    // again.
                    page++;
                    findMassage();
                }
            });
            // First load for server-backed types; type "1" instead loads through getXitong below.
            findMassage();
        }


        //设置右边滑动
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Every row gets the same single red delete button on its right side, 100 dp wide
                // and as tall as the row.
                SwipeMenuItem addItem = new SwipeMenuItem(FenleiMesActivity.this);
                addItem.setBackground(R.drawable.red_bg);
                addItem.setText("删除");
                addItem.setTextColor(Color.WHITE);
                addItem.setWidth(DpToPx.dip2px(FenleiMesActivity.this, 100));
                addItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(addItem);
            }
        };
        rvMessageList.setSwipeMenuCreator(mSwipeMenuCreator);
        rvMessageList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();// 获取菜单在Item中的方向。

                // -1 is the right-side menu, the only side onCreateMenu fills. The adapter check
                // ignores clicks made before any data has been bound.
                if (direction == -1 && adapter!=null) {

                    // Types "1" and "4" are deleted from the local database, keyed by message id,
                    // shipper id and company id, and the row is dropped at once. Other types go
                    // through removeData, which drops the row only after the server confirms.
                    if  ("1".equals(messageType) ||  "4".equals(messageType)) {
                        String idCompany = RxSPTool.getString(FenleiMesActivity.this, "companyId") + "";
                        String idShipper = RxSPTool.getString(FenleiMesActivity.this, "shipperid") + "";
                        xiaoxiService.deleteMes(list.get(position).getServiceMessageId()+"",idShipper,idCompany,"1");
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        removeData(position);
                    }
                }
            }
        });

        if ("1".equals(messageType)) {
            getXitong();
        }
    }

    /**
     * Asks the server to delete the message at pos and removes that row only when the response
     * code is 0. Any other code shows the server's message, and a network error shows a generic
     * toast. pos is captured when the menu is clicked, so it must still point at the same row when
     * the response arrives.
     */
    private void removeData(final int pos) {
        String serviceMessageId = list.get(pos).getServiceMessageId() + "";
        if (TextUtils.isEmpty(serviceMessageId)) {
            ToastUtil.showToast(MyApplication.mContext, "请选择要删除的消息");
            return;
        }
        if (list != null) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("serviceMessageId", serviceMessageId);

            OkGoUtils.normalRequest("http://freight-server.example:8182/fr-rest-hz/serviceMessage/delSystem", MyApplication.mContext, httpParams, new onNormalRequestListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());

                        int code = jsonObject.getInt("code");


                        // Code 0 means success for every request in this class.
                        if (code == 0) {
                            list.remove(pos);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(MyApplication.mContext, jsonObject.getString("message") + "");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {

                    ToastUtil.showToast(MyApplication.mContext, "服务异常，稍后再试");

                }

                @Override
                public void onFinish() {

                }
            });
        }



    }

    //从数据库获取系统消息
    private void getXitong(){
        // Loads system messages for the stored shipper and company from the local database,
        // queried with type "1", and binds a fresh adapter to them. The list field is replaced by
        // the query result, so the swipe-delete handler in initView, which reads that field, works
        // on the same list the adapter shows.
        list.clear();
        String slteId = RxSPTool.getString(this,"companyId")+"";
        String slteId_shipper= RxSPTool.getString(this, "shipperid") + "";
         //查询数据库系统信息
        list = xiaoxiService.searchXitong(slteId_shipper,slteId,"1");

        adapter = new MessageAdapter(R.layout.item_message, list, "1");
        rvMessageList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImageView iv_point = view.findViewById(R.id.red_point);

                // Read status is compared as text, so only a value that prints as "0" counts as
                // unread. Marking it updates the database row, hides the red dot, and sets the
                // in-memory status to 1 so the adapter draws the row as read.
                if ("0".equals(list.get(position).getReadStatus() + "")) {

                    //点击之后，修改数据库
                    xiaoxiService.read(list.get(position).getServiceMessageId()+"",slteId_shipper,slteId,"1");

                    iv_point.setVisibility(View.GONE);
                    list.get(position).setReadStatus(1);
                    adapter.notifyDataSetChanged();
                }

                // The detail screen opens whether or not the message was unread.
                Intent intent=new Intent(FenleiMesActivity.this, MessageDetailActivity.class);
                intent.putExtra("content",list.get(position).getServiceMessageContent()+"");
                startActivity(intent);
            }
        });

    }

    //加载数据
    private void findMassage() {

        // Requests one page of 20 messages of the current type for the stored shipper and company.
        HttpParams httpParams = new HttpParams();
        httpParams.put("shipperId", RxSPTool.getString(this, "shipperid"));
        httpParams.put("companyId", RxSPTool.getString(this, "companyId"));
        httpParams.put("messageType", messageType);
        httpParams.put("pageIndex", page + "");
        httpParams.put("limit", "20");
        OkGoUtils.normalRequest("http://freight-server.example:8182/fr-rest-hz/serviceMessage/selectServiceMessageType", this, httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Response<String> response) {
                //刷新结束
                if (srlRefresh != null) {
                    srlRefresh.finishRefresh();
                    srlRefresh.finishLoadMore();
                }

                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    //Token失效
                    int code = jsonObject.getInt("code");
                    // 503 means the session token is no longer valid. The token dialog is shown
                    // and the list is left untouched.
                    if (503 == code) {
                        TokenDialog.tokenShixiao(FenleiMesActivity.this);
                        return;
                    }

                    if (code == 0) {

                        MessageBean bean = GsonUtils.getGson().fromJson(response.body(), MessageBean.class);

                        // Page 1 replaces the rows and later pages append. For example, a refresh
                        // sets page to 1, so 40 previously shown rows are cleared before the new
                        // 20 are added.
                        if (page == 1) {
                            list.clear();
                        }

                        list.addAll(bean.getResult().getDate());


                        // The first successful load creates the adapter on the shared list; later
                        // loads pass the same list through setDatas.
                        if (adapter == null) {
                            adapter = new MessageAdapter(R.layout.item_message, list, messageType);
                            rvMessageList.setAdapter(adapter);
                        } else {
                            adapter.setDatas(list);
                        }

                        // The item click listener is set again after each successful load, since
                        // the adapter may have just been created.
                        inits();
                    } else {
                        // A non-zero code undoes the page++ from load-more, so the same page is
                        // requested next time.
                        if (page > 1) page--;
                        ToastUtil.showToast(FenleiMesActivity.this, jsonObject.getString("message") + "");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(FenleiMesActivity.this, getString(R.string.service_error));
                if (page > 1) page--;
                //刷新结束
                if (srlRefresh != null) {
                    srlRefresh.finishRefresh();
                    srlRefresh.finishLoadMore();
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Routes item taps by message type: types 2, 7, 9 and 10 open the order detail screen with the
     * row's order id, and all other types open the message detail screen with its content. Unread
     * rows are first reported as read through readOrder or readSystem, and the new screen starts
     * right away without waiting for that request.
     */
    private void inits() {
        //详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                final ImageView iv_point = view.findViewById(R.id.red_point);
                Intent intent = null;

                // Rows that are already read only hide the red dot and navigate; no request is
                // sent.
                if (list.get(position).getReadStatus() == 1) {    //已读状态
                    iv_point.setVisibility(View.GONE);

                    // The same four order types are tested again in the unread branch below, so a
                    // change to the routing must be made in both places.
                    if (list.get(position).getServiceMessageType() != 2
                            && list.get(position).getServiceMessageType() != 9
                            && list.get(position).getServiceMessageType() != 10
                            && 7 != list.get(position).getServiceMessageType()) {
                        intent = new Intent(FenleiMesActivity.this, MessageDetailActivity.class);
                        intent.putExtra("content", list.get(position).getServiceMessageContent() + "");
                        startActivity(intent);
                    } else {


                        String orderId = list.get(position).getOrderId() + "";  //订单ID
                        intent = new Intent(FenleiMesActivity.this, OrderDetailsActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);

                    }
                } else {  //未读状态

                    if (list.get(position).getServiceMessageType() != 2
                            && list.get(position).getServiceMessageType() != 9
                            && list.get(position).getServiceMessageType() != 10
                            && 7 != list.get(position).getServiceMessageType()) {
                        readSystem(list.get(position), iv_point);

                        intent = new Intent(FenleiMesActivity.this, MessageDetailActivity.class);
                        intent.putExtra("content", list.get(position).getServiceMessageContent() + "");
                        startActivity(intent);
                    } else {
                        String orderId = list.get(position).getOrderId() + "";  //订单ID
                        readOrder(list.get(position), orderId, iv_point);

                        intent = new Intent(FenleiMesActivity.this, OrderDetailsActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);

                    }
                }
            }
        });

    }

    //已读，订单
    private void readOrder(final MessageBean.ResultBean.DateBean bean, String orderId,final ImageView iv_point) {
        // Reports an order message as read. On code 0 the row's status becomes 1, its red dot is
        // hidden and the adapter redraws. On any failure the row stays unread and is reported
        // again on the next tap.
        HttpParams httpParams = new HttpParams();
        httpParams.put("serviceMessageId", bean.getServiceMessageId() + "");
        httpParams.put("orderId", orderId);

        OkGoUtils.normalRequest("http://freight-server.example:8182/fr-rest-hz/serviceMessage/readOrder", this, httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    int code = jsonObject.getInt("code");

                    if (code == 0) {
                        bean.setReadStatus(1);
                        iv_point.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();

                    } else {
                        ToastUtil.showToast(FenleiMesActivity.this, jsonObject.getString("message") + "");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(FenleiMesActivity.this, getString(R.string.service_error));

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //已读，系统
    private void readSystem(final MessageBean.ResultBean.DateBean bean, final ImageView iv_point) {
        // Same flow as readOrder, but sends only the message id, for the non-order message types.
        HttpParams httpParams = new HttpParams();
        httpParams.put("serviceMessageId", bean.getServiceMessageId() + "");

        OkGoUtils.normalRequest("http://freight-server.example:8182/fr-rest-hz/serviceMessage/readSystem", this, httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Response<String> response) {


                try {
                    JSONObject jsonObject = new JSONObject(response.body());

                    int code = jsonObject.getInt("code");


                    if (code == 0) {
                        bean.setReadStatus(1);
                        iv_point.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(FenleiMesActivity.this, jsonObject.getString("message") + "");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(FenleiMesActivity.this, getString(R.string.service_error));

            }

            @Override
            public void onFinish() {

            }
        });

    }


    /**
     * Left empty, because initView both builds the views and starts the first load.
     */
    @Override
    public void initData() {

    }
}
