/*
 * Runs a three-step pager for publishing a new goods listing, or for editing or confirming an
 * existing one, from one confirm button and a shared step header. Startup chains network calls:
 * shipping options first, then either the most recent saved address (new listing) or the existing
 * listing's detail. Only then are the three step fragments built and shown. The confirm button
 * validates the current step and moves forward; on the last step it starts a submit chain: an
 * optional duplicate check, then an optional saved-address request, then the publish request. The
 * chain ends by finishing the page.
 */
package com.weltedor.freight_owner_android.sourceofgoods.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.HomeUtils;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.sourceofgoods.bean.AddressManageListDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.bean.EqualShipperGoodsDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.bean.ShippingDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.bean.SupplyOfGoodsDetailDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.bean.UsualAddressDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.dialog.SameGoodsTipsDialog;
import com.weltedor.freight_owner_android.sourceofgoods.fragment.shipments.ShipmentsStepOneFragment;
import com.weltedor.freight_owner_android.sourceofgoods.fragment.shipments.ShipmentsStepThreeFragment;
import com.weltedor.freight_owner_android.sourceofgoods.fragment.shipments.ShipmentsStepTwoFragment;
import com.weltedor.freight_owner_android.sourceofgoods.helper.AddGoodsHelper;
import com.weltedor.freight_owner_android.sourceofgoods.request.EqualShipperGoodsRequest;
import com.weltedor.freight_owner_android.sourceofgoods.request.GetShippingDataRequest;
import com.weltedor.freight_owner_android.sourceofgoods.request.GetUsualAddressDataRequest;
import com.weltedor.freight_owner_android.sourceofgoods.request.SupplyOfGoodsDetailRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.adapter.FragmentPagerAdapter;
import com.weltedor.tools.aop.SingleClick;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.net.listener.OnResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.layout.NoScrollViewPager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShipmentsActivity extends NormalActivity {

    /**
     * Intent extra keys written by showPage and read back in initCreate.
     */
    private static final String KEY_SHIPPER_GOODS_ID = "shipperGoodsId";
    private static final String KEY_IS_MODIFY = "isModify";

    /**
     * Opens a new listing: the id "0" is the value initCreate treats the same as no id, so mMode
     * stays 0.
     */
    public static void showPage(BaseActivity activity) {
        showPage(activity, "0", false);
    }

    public static void showPage(BaseActivity activity, String shipperGoodsId, boolean isModify) {
        // Only an audit state of 3 opens the page; any other value shows the certification notice
        // dialog instead and starts nothing.
        if (UserInfoData.getIdCardAudit() == 3) {
            Intent intent = new Intent(activity ,ShipmentsActivity.class);
            intent.putExtra(KEY_SHIPPER_GOODS_ID, shipperGoodsId);
            intent.putExtra(KEY_IS_MODIFY, isModify);
            activity.startActivity(intent);
        } else {
            HomeUtils.showCertificationNoticeDialog(activity);
        }
    }

    private ShapeImageView mIvBack;
    private ShapeTextView mTvBack;

    private ShapeTextView mTvShipmentsTipsStepOne;
    private ShapeTextView mTvShipmentsTipsStepTwo;
    private ShapeTextView mTvShipmentsTipsStepThree;
    private ImageView mIvShipmentsStepOne;
    private ImageView mIvShipmentsStepTwo;
    private ImageView mIvShipmentsStepThree;

    private ShapeButton mBtnConfirm;
    private NoScrollViewPager mVpContentView;
    private FragmentPagerAdapter<BaseFragment<?>> mPagerAdapter;
    /**
     * Filled by getData's success callback and handed unchanged to step one. If that request
     * fails, both lists are still null when the fragments are built.
     */
    private List<ShippingDataBean.DataBean.PlatformListBean> mPlatformList;
    private List<String> mModesList;

    @Override
    protected void initView() {
        mTvShipmentsTipsStepOne = findViewById(R.id.tv_shipments_tips_step_one);
        mTvShipmentsTipsStepTwo = findViewById(R.id.tv_shipments_tips_step_two);
        mTvShipmentsTipsStepThree = findViewById(R.id.tv_shipments_tips_step_three);
        mIvShipmentsStepOne = findViewById(R.id.iv_shipments_step_one);
        mIvShipmentsStepTwo = findViewById(R.id.iv_shipments_step_two);
        mIvShipmentsStepThree = findViewById(R.id.iv_shipments_step_three);

        mBtnConfirm = findViewById(R.id.btn_confirm);
        mVpContentView = findViewById(R.id.vp_content_view);
        setOnClickListener(mBtnConfirm);
    }

    private String mShipperGoodsId;
    private int mMode = 0; // 0 正常发布，1 修改货源，2 确认发货

    /**
     * The steps keep what they are built with in fields, and initCreate builds them again from the
     * server, so no saved step is restored when the system recreates this page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        mPagerAdapter = new FragmentPagerAdapter<>(getCurrentActivity());
        boolean isModify = false;
        // Mode comes from the extras. An id of "57" with isModify true gives mode 1 and the title
        // 修改货源. The same id with isModify false gives mode 2 and keeps 货源发布. A null, empty or "0"
        // id gives mode 0.
        if (!DataUtils.isNullString(mShipperGoodsId = getString(KEY_SHIPPER_GOODS_ID)) &&
                !"0".equals(mShipperGoodsId)) { // 修改货源 或 确认发货
            isModify = getBoolean(KEY_IS_MODIFY);
            mMode = isModify ? 1 : 2;
        }
        setPageTitle(isModify ? "修改货源" : "货源发布");
        // Built before any data loads. The submit chain later asks this helper for every request
        // it sends: duplicate check, saved address and publish.
        mAddGoodsHelper = new AddGoodsHelper(getActivity(), isModify, mShipperGoodsId);
        // getData must come after mMode is set, because its loading text and its next request both
        // depend on the mode.
        getData();
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_shipments;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initView having assigned the pager; it is called on the pager whether or not
        // any data ever loaded.
        mVpContentView.setAdapter(null);
    }

    @Override
    public void onBackPressed() {
        // Both title-bar back controls route here. On step 0 the page closes; on a later step it
        // goes back one. For example, from step 2 it calls changePage(1) rather than leaving.
        int currentPosition = mVpContentView.getCurrentItem();
        if (currentPosition == 0) {
            super.onBackPressed();
        } else {
            currentPosition--;
            changePage(currentPosition);
        }
    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }

    @Override
    protected void configTitleBarLeftButton(LinearLayout startGroup) {
        // Two back controls share the start group. The icon is visible on step 0, and the "上一步"
        // text button on steps 1 and 2. changePage swaps their visibility, so the text button
        // starts hidden.
        mIvBack = createImageButton(WindowUtils.dp2px(getContext(), 10), WindowUtils.dp2px(getContext(), 13), view -> onBackPressed());
        mIvBack.setImageResource(R.mipmap.ic_activity_back_black);
        mIvBack.setScaleType(ImageView.ScaleType.CENTER);
        addButton(startGroup, mIvBack, -2, true);

        int btnPadding = WindowUtils.dp2px(getContext(), 18);
        mTvBack = createTextButton(btnPadding, btnPadding, view -> onBackPressed());
        Drawable drawable = OtherUtils.formatDrawable(getContext(), R.mipmap.ic_activity_back_black);
        // setCompoundDrawablesRelative draws using the drawable's own bounds. Without this call
        // the bounds stay empty and the arrow would not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTvBack.setCompoundDrawablesRelative(drawable, null, null, null);
        mTvBack.setCompoundDrawablePadding(WindowUtils.dp2px(getContext(), 10));
        mTvBack.setText("上一步");
        mTvBack.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_main_text_color));
        mTvBack.setVisibility(View.GONE);
        addButton(startGroup, mTvBack, -2, false);
    }

    /**
     * 获取数据
     */
    private void getData() {
        showRootLoading(mMode == 0 ? "正在初始化......" : "读取货源数据中......");
        // Failure here does not stop startup: both callbacks take the same next step by mode, so
        // the pager is still built, just with null option lists.
        NetUtils.getInstance().startRequest(new GetShippingDataRequest(getActivity()), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                ShippingDataBean.DataBean data = GsonUtils.format(response, ShippingDataBean.class).getData();
                mPlatformList = data.getPlatformList();
                mModesList = data.getDicMap().getModesList();

                if (mMode == 0) {
                    getLastAddressInfo(); // 获取上次填写的地址数据
                } else {
                    getGoodsData(); // 获取货源数据
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (mMode == 0) {
                    getLastAddressInfo();
                } else {
                    getGoodsData();
                }
            }
        });
    }

    /**
     * 获取上次填写的详细地址信息
     */
    private void getLastAddressInfo() {
        // Requests the first page of saved addresses; only its first entry is used, to pre-fill
        // step one.
        GetUsualAddressDataRequest request = new GetUsualAddressDataRequest(getActivity(), 1).setPage(1);
        NetUtils.getInstance().startRequest(request, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                List<UsualAddressDataBean> dataList = GsonUtils.format(response, AddressManageListDataBean.class).getData();
                // An empty result list is treated like a failed request, and step one gets no
                // pre-filled address.
                if (dataList.size() > 0) {
                    setViewPager(null, dataList.get(0));
                } else {
                    setViewPager(null, null);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                setViewPager(null, null);
            }
        });
    }

    /**
     * 获取货源数据
     */
    private void getGoodsData() {
        // Used for modes 1 and 2. Unlike the other startup requests, failure here does not build
        // the pager. It shows the error with a retry that repeats only this request, since the
        // option lists were already fetched.
        NetUtils.getInstance().startRequest(new SupplyOfGoodsDetailRequest(getActivity(), mShipperGoodsId), new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                SupplyOfGoodsDetailDataBean mSupplyOfGoodDataBean = GsonUtils.format(response, SupplyOfGoodsDetailDataBean.class);
                setViewPager(mSupplyOfGoodDataBean.getData(), null);
            }

            @Override
            public void onFailure(int code, String message) {
                showRootTips(message, layout -> getGoodsData());
            }
        });
    }

    /**
     * 初始化 ViewPager 数据
     */
    private ShipmentsStepOneFragment mShipmentsStepOneFragment;
    private ShipmentsStepTwoFragment mShipmentsStepTwoFragment;
    private ShipmentsStepThreeFragment mShipmentsStepThreeFragment;
    /**
     * Reached once per startup chain, from exactly one callback. It creates the three steps in
     * pager order 0, 1, 2, and the index checks in onClick and changePage rely on that order.
     * Detail data goes to all three steps and the address only to step one.
     */
    private void setViewPager(SupplyOfGoodsDetailDataBean.DataBean data, UsualAddressDataBean usualAddress) {
        mShipmentsStepOneFragment = ShipmentsStepOneFragment.newInstance(mPlatformList, mModesList, data, usualAddress);
        mPagerAdapter.addFragment(mShipmentsStepOneFragment);
        // Step two gets false in mode 1 and true in modes 0 and 2.
        mShipmentsStepTwoFragment = ShipmentsStepTwoFragment.newInstance(data, mMode == 1 ? false : true);
        mPagerAdapter.addFragment(mShipmentsStepTwoFragment);
        mShipmentsStepThreeFragment = ShipmentsStepThreeFragment.newInstance(data);
        mPagerAdapter.addFragment(mShipmentsStepThreeFragment);
        mVpContentView.setAdapter(mPagerAdapter);
        // Moving to step 0 through changePage, not just the pager, also sets the header highlight,
        // the back controls and the button text.
        changePage(0);
        // Ends the full-page loading that getData started.
        showRootComplete();
    }

    /**
     * 跳转某个页面
     *
     * @param position 0、1、2
     */
    private void changePage(int position) {
        // The default branch also covers index 2, so any position other than 0 or 1 shows the
        // final-step state.
        mVpContentView.setCurrentItem(position);
        switch (position) {
            default:// 确认发货
                mIvBack.setVisibility(View.GONE);
                mTvBack.setVisibility(View.VISIBLE);
                mTvShipmentsTipsStepOne.setSelected(false);
                mTvShipmentsTipsStepTwo.setSelected(false);
                mTvShipmentsTipsStepThree.setSelected(true);
                mIvShipmentsStepOne.setVisibility(View.GONE);
                mIvShipmentsStepTwo.setVisibility(View.GONE);
                mIvShipmentsStepThree.setVisibility(View.VISIBLE);
                // On the final step, mode 1 labels the button 保存修改. Modes 0 and 2 both label it
                // 确认发货.
                mBtnConfirm.setText(mMode == 1 ? "保存修改" : "确认发货");
                break;
            case 1: // 保单
                mIvBack.setVisibility(View.GONE);
                mTvBack.setVisibility(View.VISIBLE);
                mTvShipmentsTipsStepOne.setSelected(false);
                mTvShipmentsTipsStepTwo.setSelected(true);
                mTvShipmentsTipsStepThree.setSelected(false);
                mIvShipmentsStepOne.setVisibility(View.GONE);
                mIvShipmentsStepTwo.setVisibility(View.VISIBLE);
                mIvShipmentsStepThree.setVisibility(View.GONE);
                mBtnConfirm.setText("下一步");
                break;
            case 0: // 地址、货物信息
                mIvBack.setVisibility(View.VISIBLE);
                mTvBack.setVisibility(View.GONE);
                mTvShipmentsTipsStepOne.setSelected(true);
                mTvShipmentsTipsStepTwo.setSelected(false);
                mTvShipmentsTipsStepThree.setSelected(false);
                mIvShipmentsStepOne.setVisibility(View.VISIBLE);
                mIvShipmentsStepTwo.setVisibility(View.GONE);
                mIvShipmentsStepThree.setVisibility(View.GONE);
                mBtnConfirm.setText("下一步");
                break;
        }
    }

    private AddGoodsHelper mAddGoodsHelper;
    /**
     * Asks the server whether the same listing already exists. On success the submit chain goes
     * on, with or without saving the address first. Failure paths close the loading indicator that
     * checkShipperGoodsInfo opened.
     */
    private void checkShipperGoods(EqualShipperGoodsRequest request) {
        NetUtils.getInstance().startRequest(request, new OnCompatibleResponseListener() {
            @Override
            public void onSuccess(String response) {
                if (isSaveUsualAddress) {
                    saveUsualAddress();
                } else {
                    startShipperGoods();
                }
            }

            @Override
            public void onFailure(int code, String message, String data) {
                dismissLoading();
                // Code 301 carries the existing listing's id in its data. The dialog's action
                // opens that listing's detail page and closes this one, so nothing is published.
                if (code == 301) {
                    String shipperGoodsId = GsonUtils.format(data, EqualShipperGoodsDataBean.class).getShipperGoodsId();
                    new SameGoodsTipsDialog(getContext(), shipperGoodsId, () -> {
                        SupplyOfGoodsDetailActivity.showPage(getCurrentActivity(), shipperGoodsId,
                                0,0,0,0,
                                "","","","","", "");
                        finish();
                    }).show();
                } else {
                    ToastUtils.show(2, message);
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * Set from outside through the public setter below. It decides whether the submit chain saves
     * the address before publishing. It defaults to false.
     */
    private boolean isSaveUsualAddress;
    public void setSaveUsualAddress(boolean saveUsualAddress) {
        isSaveUsualAddress = saveUsualAddress;
    }

    /**
     * The address request does not block publishing: success and failure both go on to
     * startShipperGoods.
     */
    private void saveUsualAddress() {
        NetUtils.getInstance().startRequest(mAddGoodsHelper.createUsualAddressInfoRequest(), new OnResponseListener<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                startShipperGoods();
            }

            @Override
            public void onFailure(int code, String message) {
                startShipperGoods();
            }
        });
    }

    private void startShipperGoods() {
        // Last step of the submit chain. On success it shows the server message, posts a refresh
        // event with code 1003 for subscribers, and closes the page.
        NetUtils.getInstance().startRequest(mAddGoodsHelper.createAddGoodsRequest(), new OnResponseListener<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoading();
                ToastUtils.show(3, msg);
                EventBus.getDefault().post(new RefreshDataEvent(1003));
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                dismissLoading();
                // Closes the loading indicator, then falls back to the listener's default failure
                // handling.
                OnResponseListener.super.onFailure(code, message);
            }
        });
    }

    /**
     * 检查发布货源的相关信息
     */
    @SingleClick
    private void checkShipperGoodsInfo() {
        // The helper may return null. In that case, or in mode 1, the duplicate check is skipped.
        // Mode 2 still runs the check.
        EqualShipperGoodsRequest request = mAddGoodsHelper.createEqualShipperGoodsRequest();
        // Shown before every branch; each path that ends the chain with a result closes it.
        showLoading();
        if (request == null || (mMode == 1)) {
            if (isSaveUsualAddress) {
                saveUsualAddress();
            } else {
                startShipperGoods();
            }
        } else {
            checkShipperGoods(request);
        }
    }

    /**
     * Gives outside code the same helper the submit chain uses, so the data they fill in ends up
     * in the requests.
     */
    public AddGoodsHelper getAddGoodsHelper() {
        return mAddGoodsHelper;
    }

    /**
     * Returns the 0, 1 or 2 value set in initCreate.
     */
    public int getMode() {
        return mMode;
    }

    public String getShipperGoodsHandling() {
        return mAddGoodsHelper.getShipperGoodsHandling();
    }

    @Override
    public void onClick(View v) {
        // Each step's checkInfo returns an error message, or null or empty when the step is valid.
        // An error stops here with a toast; otherwise the pager advances one step or, on the last
        // step, submits.
        if (v == mBtnConfirm) {
            int currentPosition = mVpContentView.getCurrentItem();
            switch (currentPosition) { // 根据当前 position 来获取信息
                case 0: {
                    // 检查地址相关信息
                    String message = mShipmentsStepOneFragment.checkInfo();
                    if (!DataUtils.isNullString(message)) {
                        ToastUtils.show(1, message);
                        return;
                    }
                    changePage(1);
                    break;
                }
                case 1:
                    // This message variable is declared in the switch body's scope, so case 2
                    // below assigns it without declaring it again.
                    String message = mShipmentsStepTwoFragment.checkInfo();
                    if (!DataUtils.isNullString(message)) {
                        ToastUtils.show(1, message);
                        return;
                    }
                    changePage(2);
                    break;
                case 2:
                // Any position other than 0 or 1 is treated as the final step, matching
                // changePage's default branch.
                default:
                    message = mShipmentsStepThreeFragment.checkInfo();
                    if (!DataUtils.isNullString(message)) {
                        ToastUtils.show(1, message);
                        return;
                    }
                    // Submitting happens only after step three is valid. The earlier steps were
                    // checked when they were left, so all three steps have passed their checks
                    // when the submit chain starts.
                    checkShipperGoodsInfo();
                    break;
            }
        }
    }
}
