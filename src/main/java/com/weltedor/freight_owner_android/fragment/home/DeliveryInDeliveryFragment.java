/*
 * Shows the shipper's orders that are in delivery as a pull-to-refresh list that loads page by
 * page, and lets the user act on each row. initData connects the adapter, the row click handlers
 * and the refresh and load-more listeners. GetData fetches one page using the shared page counter
 * and appends the rows to orderList, which the adapter renders directly. Row actions open other
 * screens with extras, show a pickup QR code, open a share board, or ask for confirmation before a
 * delete or take-down request; a successful request removes that row locally. onResume, a tap on
 * the empty view and a result for request code 1001 all reset to page 1 and reload.
 */
package com.weltedor.freight_owner_android.fragment.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxtool.RxActivityTool;
import com.tamsiree.rxtool.RxSPTool;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.FaHuoActivity;
import com.weltedor.freight_owner_android.activity.ModifyYuanActivity;
import com.weltedor.freight_owner_android.activity.home.AssighDriverActivity;
import com.weltedor.freight_owner_android.activity.my.user_infomation.UserInfoActivity;
import com.weltedor.freight_owner_android.adapter.InDeliveryAdapter;
import com.weltedor.freight_owner_android.base.BaseFragment;
import com.weltedor.freight_owner_android.bean.BaseBean;
import com.weltedor.freight_owner_android.bean.FahuoEntity;
import com.weltedor.freight_owner_android.bean.PiliangXiajiaEntity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.utils.TokenDialog;
import com.weltedor.freight_owner_android.view.MyHouseListFooter;
import com.weltedor.freight_owner_android.view.MyHouseListHeader;
import com.weltedor.freight_owner_android.view.dialog.QRcodeDialog;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * progressDialog and openActivity are not declared here, so they are inherited from BaseFragment;
 * every request below shows that dialog in onStart and dismisses it in onFinish.
 */
public class DeliveryInDeliveryFragment extends BaseFragment {


    @BindView(R.id.rv_fhz)
    RecyclerView rvFhz;

    @BindView(R.id.srl_fhz)
    SmartRefreshLayout smartRefreshLayout;
    private InDeliveryAdapter inDeliveryAdapter;
    /**
     * The same list instance is handed to the adapter here and again through setNewData, so
     * clearing or removing from it changes what the adapter shows. Row positions from the click
     * callbacks index straight into it.
     */
    private List<FahuoEntity.OrderListBean> orderList = new ArrayList<>();
    /**
     * 1-based page number sent to the server. Every reload path sets it to 1, load-more increments
     * it before requesting, and a failed request with page above 1 steps it back so the next
     * load-more asks for the same page again: page 3 fails, becomes 2, and the next pull asks for
     * 3.
     */
    private int page = 1;
    /**
     * Holds the share board opened by share; the listener below is recreated on every share and
     * receives the result of the platform share.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener;

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        rvFhz.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        inDeliveryAdapter = new InDeliveryAdapter(getContext(), orderList);
        rvFhz.setAdapter(inDeliveryAdapter);
        // Shown whenever orderList is empty; its click handler reloads page 1.
        inDeliveryAdapter.setEmptyView(getEmptyView(getActivity()));//没有数据时，显示

        //长按分享
        inDeliveryAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press builds the share content from the row. The title has the form
                // 【FromCity FromArea → ToCity ToArea】 and the link carries the goods id.
                String shipperGoodsId = "" + orderList.get(position).getShipperGoodsId();
                String s = "【" + orderList.get(position).getShipperGoodsFormCity() + " " + orderList.get(position).getShipperGoodsFormArea() + " → " + orderList.get(position).getShipperGoodsToCity() + " " + orderList.get(position).getShipperGoodsToArea() + "】";
                // Only vehicle type "1" gets the full-truckload label; any other value, including
                // null, gets the less-than-truckload label.
                String tubiao = "1".equals(orderList.get(position).getShipperGoodsVehicleType()) ? "整车" : "零担";
                // Weight is preferred. An empty weight falls back to volume with the cubic-metre
                // unit, so weight "" and volume 12 give "12方", while weight "5" gives "5吨".
                String zhong = TextUtils.isEmpty(orderList.get(position).getShipperGoodsWeight()) ? "" + orderList.get(position).getShipperGoodsVolume() + "方"
                        : "" + orderList.get(position).getShipperGoodsWeight() + "吨";
                // 描述：类型|车长|车型|货物|重量或体积
                String g = tubiao + "|" + orderList.get(position).getShipperGoodsNeedCarLength() + "米" + "|" + orderList.get(position).getShipperGoodsNeedCarModel() + "|" + orderList.get(position).getShipperGoodsDetailTypeName() + "|" + zhong;

                share(shipperGoodsId, s, "" + g);
                return false;
            }
        });


        inDeliveryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are handled only while the list has rows; the position comes from
                // the adapter and is used unchecked.
                if (orderList.size() > 0) {
                    switch (view.getId()) {
                        // The three edit buttons all go through modify, so they open the same edit
                        // screen with the same extras.
                        case R.id.tv_bianji_pt://修改平台
                            modify(position);
                            break;
                        case R.id.tv_bianji_zy://修改直营

                            modify(position);
                            break;
                        case R.id.tv_bianji_pl://修改批量
                            modify(position);
                            break;
                        // Both delete views lead to the same confirmation dialog, which sends the
                        // row's orderId.
                        case R.id.delivery_delete:
                            delete(position, "" + orderList.get(position).getOrderId());
                            break;
                        case R.id.delivery_textview_delete:
                            delete(position, "" + orderList.get(position).getOrderId());
                            break;
                        // The take-down path confirms first, then sends this orderId to the server
                        // under the shipperGoodsId key.
                        case R.id.delivery_xiajia:

                            if (orderList.size() > 0) {
                                //下架
                                delete_piliang(position, "" + orderList.get(position).getOrderId());
                            }

                            break;

                        case R.id.delivery_er:
                        // Both views open the pickup-code dialog. The QR content is the order
                        // number and the transport type joined by "+", drawn at 500×500 with no
                        // logo (null), and shown with the full from and to addresses.
                        case R.id.delivery_ma:
                            //提货码

                            String address = orderList.get(position).getShipperGoodsFormProvince() + "  " + orderList.get(position).getShipperGoodsFormCity() + "  " + orderList.get(position).getShipperGoodsFormArea() + "  " + orderList.get(position).getShipperGoodsFormAdderss();
                            String toaddress = orderList.get(position).getShipperGoodsToProvince() + "  " + orderList.get(position).getShipperGoodsToCity() + "  " + orderList.get(position).getShipperGoodsToArea() + "  " + orderList.get(position).getShipperGoodsToAddress();
                            Bitmap mBitmap = CodeUtils.createImage(orderList.get(position).getOrderNum() + "+" + orderList.get(position).getShipperGoodsTransportType(), 500, 500, null);

                            QRcodeDialog callDialog = new QRcodeDialog(getActivity(), mBitmap, address, toaddress, orderList.get(position).getShipperGoodsDetailTypeName());
                            callDialog.show();

                            break;

                        case R.id.stv_assign_driver://指定司机
                            // The "type" extra tells AssighDriverActivity which job it is doing:
                            // "2" assigns a driver to this order.
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", "" + orderList.get(position).getOrderId());
                            bundle.putString("type", "2");
                            openActivity(AssighDriverActivity.class, bundle);
                            break;

                        // Type "1" is batch assignment. Besides the orderId, the whole row object
                        // is passed as the Serializable "cheDan".
                        case R.id.tv_assign_piliang://批量指派
                            String orderId = orderList.get(position).getOrderId() + "";
                            FahuoEntity.OrderListBean orderListBean = orderList.get(position);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("type", "1");
                            bundle1.putString("orderId", orderId);
                            bundle1.putSerializable("cheDan", orderListBean);
                            openActivity(AssighDriverActivity.class, bundle1);
                            break;

                        case R.id.tv_modify_yunfeitwo://修改运费
                            // Type "3" changes the freight. The goods id, not the order id, is
                            // sent under the "orderId" key.
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("orderId", "" + orderList.get(position).getShipperGoodsId());
                            bundle2.putString("type", "3");
                            openActivity(AssighDriverActivity.class, bundle2);
                            break;

                    }
                }

            }
        });

        // The header and footer are built with the activity's decor view as their parent
        // ViewGroup.
        smartRefreshLayout.setRefreshHeader(new MyHouseListHeader(getActivity(), ((ViewGroup) getActivity().getWindow().getDecorView())));
        smartRefreshLayout.setRefreshFooter(new MyHouseListFooter(getActivity(), ((ViewGroup) getActivity().getWindow().getDecorView())));
        // Load-more happens only on an explicit pull, and not at all while the rows don't fill the
        // screen.
        smartRefreshLayout.setEnableAutoLoadMore(false);//关闭自动加载更多
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Refresh clears the rows and notifies the adapter before requesting, so old rows
                // disappear even if the request then fails.
                page = 1;

                orderList.clear();
                inDeliveryAdapter.notifyDataSetChanged();

                GetData();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; onError steps it back if the request
                // fails.
                page++;
                GetData();

            }
        });

    }

    /**
     * Opens ModifyYuanActivity with the goods id, whether the quantity is a weight ("true") or a
     * volume ("false"), the matching amount, the unit and the formatted unit price.
     */
    private void modify(int position) {
        Intent intent = new Intent(getContext(), ModifyYuanActivity.class);
        intent.putExtra("shipperGoodsId", "" + orderList.get(position).getShipperGoodsId());

        if (TextUtils.isEmpty(orderList.get(position).getShipperGoodsWeight())) {
            intent.putExtra("iszhong", "false");
            intent.putExtra("zhong", "" + orderList.get(position).getShipperGoodsVolume());
        } else {
            intent.putExtra("iszhong", "true");
            intent.putExtra("zhong", "" + orderList.get(position).getShipperGoodsWeight());
        }
        intent.putExtra("danwei", "" + orderList.get(position).getShipperGoodsExesUnit());
        // The price is rounded HALF_UP to 6 decimals, trailing zeros are stripped, and it is
        // printed without an exponent. 12.50000049 becomes "12.5", and 100.000000 becomes "100"
        // instead of "1E+2".
        BigDecimal bd = new BigDecimal(orderList.get(position).getShipperGoodsUnitPrice());
        intent.putExtra("price", "" + bd.setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        startActivity(intent);
    }

    //没有数据时，显示
    protected View getEmptyView(Activity activity) {
        // The view is inflated without a parent, so it gets explicit fill-parent layout params so
        // that it covers the list area.
        View inflate = activity.getLayoutInflater().inflate(R.layout.view_load_air, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view restarts from page 1.
                page = 1;

                orderList.clear();

                GetData();
            }
        });

        return inflate;
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.fragment_fhz;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads page 1 on every resume, including the return from the edit, assign and QR
        // screens, so changes made there appear in the list.
        page = 1;
        orderList.clear();
        GetData();

    }

    /**
     * Requests one page of 20 orders for the shipper and company ids stored in shared preferences,
     * using the current page value.
     */
    private void GetData() {

        HttpParams httpParams = new HttpParams();
        httpParams.put("shipperId", RxSPTool.getString(getContext(), "shipperid"));
        httpParams.put("companyId", RxSPTool.getString(getContext(), "companyId"));
        httpParams.put("page", page);
        httpParams.put("limit", "20");


        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/order/releaseOrderAllByShipperId", getActivity(), httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                try {

                    // Ends both the refresh and the load-more animations after 500 ms, whichever
                    // one is active. The null check skips this when the bound layout is absent.
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh(500);
                        smartRefreshLayout.finishLoadMore(500);
                    }
                    FahuoEntity fahuoEntity = new Gson().fromJson(response.body(), FahuoEntity.class);
                    // Code 503 opens the token-expired dialog, 0 is success, 501 shows a
                    // login-expired toast, and any other code shows the server's message.
                    if (503 == fahuoEntity.getCode()) {
                        TokenDialog.tokenShixiao(getContext());
                    } else if (fahuoEntity.getCode() == 0) {
                        // Clearing again on page 1 makes the response replace the list rather than
                        // add to rows left from an earlier load.
                        if (page == 1) {
                            orderList.clear();
                        }
                        // Rows are appended to the shared list, and setNewData with that same list
                        // redraws it. Any parse or null failure in this block goes to the catch,
                        // which only logs it, so the list stays as it was.
                        for (int i = 0; i < fahuoEntity.getOrderList().size(); i++) {
                            orderList.add(fahuoEntity.getOrderList().get(i));

                        }
                        inDeliveryAdapter.setNewData(orderList);
                    } else if (501 == fahuoEntity.getCode()) {
                        ToastUtil.showToast(getContext(), "登录状态失效，请重新登录");
                    } else {
                        ToastUtil.showToast(getContext(), "" + fahuoEntity.getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                ToastUtil.showToast(getContext(), getString(R.string.service_error));
                // Undo the page advance from load-more; page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh(500);
                    smartRefreshLayout.finishLoadMore(500);
                }
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Asks for confirmation before taking the goods off sale. Cancel does nothing beyond closing
     * the dialog.
     */
    private void delete_piliang(int position, String orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("是否确定下架该货源");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DeleteOrder_piliang(position, orderId);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Sends the id received as shipperGoodsId together with the stored shipperId. On code 0 it
     * drops the row at the position captured when the button was clicked.
     */
    private void DeleteOrder_piliang(int position, String orderId) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("shipperGoodsId", orderId);
        httpParams.put("shipperId", RxSPTool.getString(getContext(), "shipperid"));
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/shipperGoods/hideShipperGoods", getActivity(), httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                try {
                    PiliangXiajiaEntity baseBean = GsonUtils.getGson().fromJson(response.body(), PiliangXiajiaEntity.class);
                    if (baseBean.getCode() == 0) {
                        ToastUtil.showToast(getContext(), "下架成功");
                        // Removes the row from the shared list and animates only that row out,
                        // instead of reloading the page.
                        orderList.remove(position);
                        inDeliveryAdapter.notifyItemRemoved(position);
                    } else {
                        ToastUtil.showToast(getContext(), "" + baseBean.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                ToastUtil.showToast(getContext(), getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Same confirmation flow as delete_piliang, but it leads to deleting the order.
     */
    private void delete(int position, String orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("是否确定删除该货源");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DeleteOrder(position, orderId);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Deletes the order on the server. Unlike the take-down, this response's code is compared as
     * the string "0". Failures of any kind leave the list unchanged.
     */
    private void DeleteOrder(int position, String orderId) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("orderId", orderId);
        httpParams.put("shipperId", RxSPTool.getString(getContext(), "shipperid"));
        OkGoUtils.normalRequest("http://shipper.freight.example:8182/fr-rest-hz/order/deleteOrder", getActivity(), httpParams, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                try {
                    BaseBean baseBean = GsonUtils.getGson().fromJson(response.body(), BaseBean.class);
                    if (baseBean.getCode().equals("0")) {
                        ToastUtil.showToast(getContext(), "删除成功");
                        orderList.remove(position);
                        inDeliveryAdapter.notifyItemRemoved(position);
                    } else {
                        ToastUtil.showToast(getContext(), "" + baseBean.getMessage());
                    }
                } catch (Exception e) {
                }
            }


            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                ToastUtil.showToast(getContext(), getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });


    }

    @OnClick(R.id.ll_fab)
    public void onViewClicked() {
        // Publishing new goods needs the stored audit status "3". It starts FaHuoActivity for
        // result 1001, and onActivityResult reloads the list when that result comes back.
        if (RxSPTool.getString(getContext(), "shipperCardAudit").equals("3")) {

            RxActivityTool.skipActivityForResult(getActivity(), FaHuoActivity.class, 1001);
        } else {
            // Any other status, including an empty one, gets a toast and then the certification
            // prompt.
            ToastUtil.showToast(getContext(), "实名认证未提交或已驳回");
            Showdiao();
        }
    }

    /**
     * Offers to open UserInfoActivity for real-name certification. Declining only closes the
     * dialog.
     */
    private void Showdiao() {


        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("认证通知");
        builder.setMessage("您已注册智联货源货主，想通过平台发货吗？请完成货主认证。 货主认证信息：实名认证。");
        builder.setPositiveButton("现在去认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openActivity(UserInfoActivity.class);
            }
        });

        builder.setNegativeButton("暂不认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every result on to the share SDK, which needs it to deliver the outcome of a
        // platform share to the listener.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);


        // Matches the request code used by onViewClicked; a new order was possibly published, so
        // the list reloads from page 1.
        if (requestCode == 1001) {
            page = 1;
            orderList.clear();
            GetData();

        }

    }

    /**
     * Opens a share board limited to three platforms. Picking one builds a web link carrying the
     * goods id, titled with s and described by g, and starts a separate ShareAction for that
     * platform with a fresh listener.
     */
    private void share(String shipperGoodsId, String s, String g) {
        mShareListener = new CustomShareListener(this);

        mShareAction = new ShareAction(getActivity()).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {


                        UMWeb web = new UMWeb("https://freight.example/down/share.html?shipperGoodsId=" + shipperGoodsId);
                        UMImage image = new UMImage(getContext(), R.drawable.share_icon);

                        // Shrinks the local thumbnail by scaling it before it is attached.
                        image.compressStyle = UMImage.CompressStyle.SCALE;

                        web.setTitle(s);//标题
                        web.setDescription(g);//描述
                        web.setThumb(image);  //本地缩略图


                        new ShareAction(getActivity()).withMedia(web).
                                setPlatform(share_media).setCallback(mShareListener).share();


                    }
                });
        mShareAction.open();

    }


    /**
     * Only reports each share outcome with a toast; the constructor argument is not stored.
     */
    private class CustomShareListener implements UMShareListener {


        public CustomShareListener(DeliveryInDeliveryFragment deliveryInDeliveryFragment) {

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showToast(getContext(), "分享成功");


        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(getContext(), "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(getContext(), "分享已取消");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the share SDK's resources when the fragment is destroyed, matching the get calls
        // made in onActivityResult.
        UMShareAPI.get(getContext()).release();

    }
}
