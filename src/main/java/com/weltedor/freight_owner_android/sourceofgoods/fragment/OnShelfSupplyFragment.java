/*
 * Lists the shipper's on-shelf goods (state type 0) in a paged pull-to-refresh list, and lets the
 * user edit an item, take it down, open its detail page or show its QR code. initView finds the
 * views and wires the list, then initData loads page 1 and draws the company QR code. Every load
 * goes through getData: page 1 replaces the list and switches the empty tip, later pages append.
 * mNowPage holds the page the server last reported, so load-more asks for the next one. A
 * take-down posts event 1002, and events 1001 and 1003 arriving in updateData reload page 1.
 */
package com.weltedor.freight_owner_android.sourceofgoods.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.HomeUtils;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.home.bean.ProcessCompanyNameDataBean;
import com.weltedor.freight_owner_android.home.request.GetProcessCompanyNameRequest;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.sourceofgoods.activity.ShipmentsActivity;
import com.weltedor.freight_owner_android.sourceofgoods.activity.SupplyOfGoodsDetailActivity;
import com.weltedor.freight_owner_android.sourceofgoods.adapter.SourceOfGoodsListAdapter;
import com.weltedor.freight_owner_android.sourceofgoods.bean.SourceOfGoodsDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.request.GetMyShipperGoodsRequest;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.dialog.QrCodeDialog;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.qrcode.QrUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.view.DrawableTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 上架的货源界面
 */
public class OnShelfSupplyFragment extends BaseFragment<MainActivity> {

    /**
     * Pull-down calls getData(1); pull-up calls getData(mNowPage + 1).
     */
    private SmartRefreshLayout mSrlRefreshLayout;

    private RecyclerView mRvOnShelfSupplyList;

    private ImageView mIvCompanyQrCode;

    /**
     * Shown in place of the list whenever the loaded data is empty.
     */
    private DrawableTextView mTvNoSupplyTips;

    private SourceOfGoodsListAdapter mSourceOfGoodsListAdapter;

    /**
     * Created in initView from the host activity and used for the take-down call, the status tips
     * and the per-item QR display.
     */
    private FunctionApi mFunctionApi;

    /**
     * Built once in initView and reused for every tap on the company QR area.
     */
    private QrCodeDialog mQrCodeDialog;

    public static OnShelfSupplyFragment newInstance() {
        return new OnShelfSupplyFragment();
    }

    /**
     * The page number from the last successful response (getCurrent), not the page that was asked
     * for; it stays 0 until the first response arrives.
     */
    private int mNowPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_on_shelf_supply;
    }

    @Override
    protected void initView() {
        // Views must be found before initList, which attaches listeners and the adapter to them.
        mIvCompanyQrCode = findViewById(R.id.iv_company_qr_code);
        mSrlRefreshLayout = findViewById(R.id.srl_refresh_layout);
        mRvOnShelfSupplyList = findViewById(R.id.rv_on_shelf_supply_list);
        mTvNoSupplyTips = findViewById(R.id.tv_no_supply_tips);
        setOnClickListener(R.id.cl_company_qr_code, R.id.btn_start_goods);
        mFunctionApi = new FunctionApi(getAttachActivity());
        mQrCodeDialog = new QrCodeDialog(getLifecycleActivity());
        initList();
    }

    @Override
    protected void initData() {
        getData(1);
        // If building the QR code returns null, the image view keeps whatever its layout sets.
        Bitmap bitmap = QrUtils.buildQrCode(HomeUtils.createShipperCompanyCode());
        if (bitmap != null) {
            mIvCompanyQrCode.setImageBitmap(bitmap);
        }
    }

    private void initList() {
        mSrlRefreshLayout.setOnRefreshListener(refreshLayout -> getData(1));
        // Example: after page 2 has loaded, mNowPage is 2 and the next pull-up asks for page 3.
        mSrlRefreshLayout.setOnLoadMoreListener(refreshLayout -> getData(mNowPage + 1));
        mRvOnShelfSupplyList.setLayoutManager(new LinearLayoutManager(getContext()));
        mSourceOfGoodsListAdapter = new SourceOfGoodsListAdapter(false);
        mRvOnShelfSupplyList.setAdapter(mSourceOfGoodsListAdapter);
        mSourceOfGoodsListAdapter.setOnBtnClickListener(new SourceOfGoodsListAdapter.OnBtnClickListener() {
            @Override
            public void onBtnModifyClick(int type, String shipperGoodsId, int position) {
                // Only type 0 acts; any other type is ignored here and in the take-down callback
                // below.
                if (type == 0) {
                    ShipmentsActivity.showPage(getAttachActivity(), shipperGoodsId, true);
                }
            }

            @Override
            public void onBtnTakeDownClick(int type, String shipperGoodsId, int position) {
                if (type == 0) {
                    // On success the adapter updates the row at position with the returned state
                    // and operation type. Once its data becomes empty, the empty tip replaces the
                    // list and load-more is closed.
                    mFunctionApi.supplyOfGoodsOperate(0, shipperGoodsId, (shipperGoodsState, operationType) -> {
                        mSourceOfGoodsListAdapter.updateShipperGoodsStateType(position, shipperGoodsState, 0, operationType);
                        // Tells other listeners that goods changed; this page's updateData ignores
                        // 1002, so it does not reload itself.
                        EventBus.getDefault().post(new RefreshDataEvent(1002));
                        if (mSourceOfGoodsListAdapter.getData().size() == 0) {
                            mTvNoSupplyTips.setVisibility(View.VISIBLE);
                            mRvOnShelfSupplyList.setVisibility(View.GONE);
                            mSrlRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    });
                }
            }
        });
        mSourceOfGoodsListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Passes the goods id with the row's amount, quantity, distance and counts; appending
            // "" turns the numeric counts into strings.
            SupplyOfGoodsDetailActivity.showPage(getAttachActivity(), mSourceOfGoodsListAdapter.getSelectedGoodsId(position),
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getTotalAmount(),
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getQuantity(),
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getOrderDistance(),
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getZYd(),
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getDqxyYd() + "",
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getDsdYd() + "",
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getDshYd() + "",
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getDshhYd() + "",
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getDzfYd() + "",
                    mSourceOfGoodsListAdapter.getData().get(position).getShipperGoodData().getYwcYd() + "");
        });
        mSourceOfGoodsListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    SourceOfGoodsDataBean.DataBean bean = mSourceOfGoodsListAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.ll_shipper_goods_status_area: {
                            // State 0 shows the on-shelf tip and 3 shows the under-review tip; any
                            // other state shows the taken-down tip.
                            if (bean.getShipperGoodsStateType() == 0) {
                                mFunctionApi.showTips(view, "该货源已上架");
                            } else if (bean.getShipperGoodsStateType() == 3) {
                                mFunctionApi.showTips(view, "该货源正在审核中");
                            } else {
                                mFunctionApi.showTips(view, "该货源已下架");
                            }
                            break;
                        }
                        case R.id.iv_shipping_qr_code: {
                            mFunctionApi.showQrCode(bean);
                            break;
                        }
                        default:
                            break;
                    }
                }

        );

    }

    private void getData(int nowPage) {
        GetMyShipperGoodsRequest request = new GetMyShipperGoodsRequest(getAttachActivity(), nowPage)
                .setShipperGoodsStateType(0);
        NetUtils.getInstance().startRequest(request, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String result) {
                SourceOfGoodsDataBean responseBean = GsonUtils.format(result, SourceOfGoodsDataBean.class);
                // Stored before the branches so the next load-more continues from the server's
                // page number.
                mNowPage = responseBean.getCurrent();
                List<SourceOfGoodsDataBean.DataBean> mData = responseBean.getData();
                // Load-more branch: new rows are appended. A page with fewer than 20 rows is
                // treated as the last, e.g. 13 rows closes load-more with no more data.
                if (nowPage > 1) {
                    mSrlRefreshLayout.finishLoadMore();
                    mSourceOfGoodsListAdapter.addData(mData);
                    if (mData.size() < 20) {
                        mSrlRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mSrlRefreshLayout.finishLoadMore();
                    }
                } else {
                    // Refresh branch: resetNoMoreData reopens load-more that an earlier short page
                    // closed, before the list is replaced and scrolled to the top.
                    mSrlRefreshLayout.resetNoMoreData();
                    mSrlRefreshLayout.finishRefresh();
                    mSourceOfGoodsListAdapter.setNewData(mData);
                    mRvOnShelfSupplyList.scrollToPosition(0);
                    if (mData.size() == 0) {
                        mTvNoSupplyTips.setVisibility(View.VISIBLE);
                        mRvOnShelfSupplyList.setVisibility(View.GONE);
                    } else {
                        mTvNoSupplyTips.setVisibility(View.GONE);
                        mRvOnShelfSupplyList.setVisibility(View.VISIBLE);
                    }
                    // The same 20-row limit applies to the first page, so an empty first page also
                    // closes load-more.
                    if (mData.size() < 20) {
                        mSrlRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Closes whichever indicator is running, marked as failed; rows already shown are
                // kept.
                if (nowPage > 1) {
                    mSrlRefreshLayout.finishLoadMore(false);
                } else {
                    mSrlRefreshLayout.finishRefresh(false);
                }
                // If nothing has loaded at all, the tip is shown and load-more is closed, so a
                // successful pull-down refresh is the only way to load again.
                if (mSourceOfGoodsListAdapter.getData().size() == 0) {
                    mTvNoSupplyTips.setVisibility(View.VISIBLE);
                    mRvOnShelfSupplyList.setVisibility(View.GONE);
                    mSrlRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    public void updateData(RefreshDataEvent event) {
        // Only 1001 and 1003 reload from page 1; every other event type, 1002 included, is
        // ignored.
        switch (event.getEventType()) {
            case 1001:
            case 1003:
                getData(1);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_company_qr_code: {
                // Only bound state 1 lets the dialog open. The company name is fetched first under
                // a loading dialog, and the dialog then gets 242 as given, the company code and
                // that name.
                if (UserInfoData.getCompanyBoundState() == 1) {
                    NetUtils.getInstance().startRequest(new GetProcessCompanyNameRequest(getAttachActivity()), getLoadingDialog(), result -> {
                        ProcessCompanyNameDataBean dataBean = GsonUtils.format(result,
                                ProcessCompanyNameDataBean.class);
                        mQrCodeDialog.showQrDialog(242, HomeUtils.createShipperCompanyCode(),
                                dataBean.getCompanyName2());
                    });
                } else {
                    ToastUtils.show(0, "当前未绑定公司，请先绑定公司后再使用该功能");
                }
                break;
            }
            case R.id.btn_start_goods:
                // Opens the shipment page without a goods id, whereas the edit button passes the
                // id and true.
                ShipmentsActivity.showPage(getAttachActivity());
                break;
            default:
                break;
        }
    }
}
