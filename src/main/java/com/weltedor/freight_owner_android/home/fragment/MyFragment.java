/*
 * Builds the account screen of the home activity: profile details, a service-tools list chosen by
 * the stored user type, a masked wallet balance, and click routing to the profile, settings, QR
 * code, wallet and tool pages. Profile data is requested on every onStart and whenever a
 * RefreshDataEvent of type 1000 arrives. Its callback fills the header views and stores mUserHead
 * and isTransitCheck for later use by the tool list. The balance is hidden on every onResume and
 * fetched only on the first reveal after that, with the formatted figure cached in priceNum and
 * unit. The view lookups in initView must come before initData, onResume and the callbacks, since
 * all of them use those fields.
 */
package com.weltedor.freight_owner_android.home.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.agreement.activity.BrokerAgreementManageActivity;
import com.weltedor.freight_owner_android.home.HomeUtils;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.home.adapter.ServiceToolsListAdapter;
import com.weltedor.freight_owner_android.home.bean.ProcessCompanyNameDataBean;
import com.weltedor.freight_owner_android.home.request.GetProcessCompanyNameRequest;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.other.activity.CarsInMapActivity;
import com.weltedor.freight_owner_android.other.activity.SettingActivity;
import com.weltedor.freight_owner_android.purse.activity.MoneyBagActivity;
import com.weltedor.freight_owner_android.purse.bean.GetBalanceDataBean;
import com.weltedor.freight_owner_android.purse.request.GetBalanceByBrokerRequest;
import com.weltedor.freight_owner_android.purse.request.GetBalanceByShipperRequest;
import com.weltedor.freight_owner_android.request.GetUpdateAppInfoRequest;
import com.weltedor.freight_owner_android.sourceofgoods.activity.AddressManageListActivity;
import com.weltedor.freight_owner_android.user.activity.UserInfoActivity;
import com.weltedor.freight_owner_android.user.bean.CompanyListDataBean;
import com.weltedor.freight_owner_android.user.bean.UserInfoDataBean;
import com.weltedor.freight_owner_android.user.request.GetUserInfoRequest;
import com.weltedor.freight_owner_android.waybill.activity.CommentListActivity;
import com.weltedor.tools.activity.WebActivity;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.bean.ServiceToolsListDataBean;
import com.weltedor.tools.dialog.QrCodeDialog;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.AppToolsUtils;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.UpdateUtils;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.log.LogUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnCompatibleResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseFragment<MainActivity> implements
        ServiceToolsListAdapter.OnToolsItemClickListener{

    /**
     * Tool ids passed to ServiceToolsListAdapter and handed back through onToolsItemClick, where
     * each case dispatches. initData adds ids 1 and 2 for user type 0, id 5 for other types, and
     * ids 3 and 6 for every type.
     */
    private static final int TOOLS_MANAGE_ADDRESS = 1;
    private static final int TOOLS_MANAGE_EVALUATE = 2;
    private static final int TOOLS_UPDATE_APP = 3;
    private static final int TOOLS_MANAGE_INVOICE = 4;
    private static final int TOOLS_BIG_PLATFORM = 7;
    private static final int TOOLS_BROKER_AGREEMENT = 5;
    private static final int TOOLS_LEGAL = 6;

    private ImageView mIvUserHead;
    private TextView mTvState;
    private TextView mTvWalletNum,tvName,mTvWalletNumTips;
    private ImageView mNameAuthentication;
    private ImageView weChatStatus;
    private TextView mTvPhone;
    private ImageView mIvUserQrCode;
    private RecyclerView mRvServiceToolsList;
    private TextView mTvAppVersionInfo;
    private ServiceToolsListAdapter mServiceToolsListAdapter;
    private QrCodeDialog mQrCodeDialog;
    private String mUserHead;
    /**
     * Set by the user-info callback for user type 0 from the current company's transit-check flag.
     * It stays false until that callback finds a matching company and keeps its previous value
     * when no company matches.
     */
    private boolean isTransitCheck;
    private ImageView the_eyes;
    /**
     * 是否获取过余额
     */
    private boolean haveGetPrice = false;
    /**
     * Formatted balance figure and its unit label from the last fetch; they are reused only while
     * haveGetPrice is true.
     */
    private String priceNum;
    private String unit;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        mIvUserHead = findViewById(R.id.iv_user_head);
        mTvState = findViewById(R.id.tv_state);
        tvName = findViewById(R.id.tv_name);
        mTvWalletNumTips =findViewById(R.id.tv_wallet_num_tips);
        mTvWalletNum = findViewById(R.id.tv_wallet_num);
        mNameAuthentication = findViewById(R.id.iv_name_authentication_status);
        weChatStatus = findViewById(R.id.iv_bind_we_chat_status);
        mTvPhone = findViewById(R.id.tv_phone);
        mIvUserQrCode = findViewById(R.id.iv_show_qr_code);
        mRvServiceToolsList = findViewById(R.id.rv_service_tools_list);
        mTvAppVersionInfo = findViewById(R.id.tv_app_version_info);
        the_eyes = findViewById(R.id.img_show_price);
        // Clicks on these ids are routed to onClick below. iv_user_head is registered, but onClick
        // returns at once for it.
        setOnClickListener(R.id.iv_user_head,
                R.id.iv_bind_we_chat_status,
                R.id.line_wallet,
                R.id.iv_jump_settings,
                R.id.iv_show_qr_code,
                R.id.btn_edit_user_info,
                R.id.tv_state,
                R.id.img_show_price
        );
        // Created once here and reused by every QR-code click.
        mQrCodeDialog = new QrCodeDialog(getLifecycleActivity());

    }

    @Override
    protected void initData() {
        // Shows the app name and the version name on two lines.
        mTvAppVersionInfo.setText(getString(R.string.app_name) + "\n" + AppToolsUtils.getAppVersionName(getContext()));

        List<ServiceToolsListDataBean> serviceToolsListDataBeans = new ArrayList<>();

        // User type 0 gets the QR button plus the address and evaluation tools. Any other type
        // hides the QR button and gets the broker agreement tool instead. For type 0 the final
        // order is address, evaluation, update, legal; for other types it is agreement, update,
        // legal.
        if (UserInfoData.getUserType() == 0) {
            mIvUserQrCode.setVisibility(View.VISIBLE);

            serviceToolsListDataBeans.add(new ServiceToolsListDataBean(
                    TOOLS_MANAGE_ADDRESS,
                    "常用地址",
                    R.mipmap.ic_fr_my_manage_address_tag));
            serviceToolsListDataBeans.add(new ServiceToolsListDataBean(
                    TOOLS_MANAGE_EVALUATE,
                    "评价管理",
                    R.mipmap.ic_fr_my_manage_evaluate_tag));
        } else {
            mIvUserQrCode.setVisibility(View.GONE);

            serviceToolsListDataBeans.add(new ServiceToolsListDataBean(
                    TOOLS_BROKER_AGREEMENT,
                    "我的协议",
                    R.mipmap.ic_fr_my_broker_agreement_tag));
        }
        // These two tools are appended after the type-specific ones for every user type, so they
        // always sit last.
        serviceToolsListDataBeans.add(new ServiceToolsListDataBean(
                TOOLS_UPDATE_APP,
                "版本更新",
                R.mipmap.ic_fr_my_update_app_tag));
        serviceToolsListDataBeans.add(new ServiceToolsListDataBean(
                TOOLS_LEGAL,
                "法律公告",
                R.mipmap.ic_fr_my_legal_tag));

        mRvServiceToolsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mServiceToolsListAdapter = new ServiceToolsListAdapter(serviceToolsListDataBeans, 7, this);
        mRvServiceToolsList.setAdapter(mServiceToolsListAdapter);

        // Applies whatever isTransitCheck holds at this moment. The user-info callback may call
        // showCarsInMapItem again once it has read the company's flag.
        if (UserInfoData.getUserType() == 0) {
            mServiceToolsListAdapter.showCarsInMapItem(isTransitCheck);
        }
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refetching on every start means profile changes made on other pages show up when this
        // screen comes back.
        getUserInfo();
    }

    @Override
    protected void setTitleBarImmersion() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.vi_status_bar));
    }

    /**
     * Loads the profile and refreshes the head image, name, phone, certification badge and binding
     * icon. For user type 0 it also searches the company list for the entry whose id equals the
     * stored company id. The first match sets isTransitCheck to true only when its flag is 1, and
     * the search stops there.
     */
    private void getUserInfo() {
        GetUserInfoRequest request = new GetUserInfoRequest(getLifecycleActivity());
        NetUtils.getInstance().startRequest(request, result -> {
            UserInfoDataBean userInfoDataBean = GsonUtils.format(result, UserInfoDataBean.class);

            mUserHead = userInfoDataBean.getPhoto();
            // An empty photo path falls back to the default circular head image. Otherwise the
            // path is appended to a fixed image host, and the same default resource is passed
            // along.
            if (DataUtils.isNullString(mUserHead)) {
                mIvUserHead.setImageResource(R.mipmap.ic_default_shipper_circle);
            } else {
                GlideUtils.glideShowCircleImage(mIvUserHead,
                        "https://images.example/" +
                                userInfoDataBean.getPhoto(),
                        R.mipmap.ic_default_shipper_circle);
            }
            tvName.setText(userInfoDataBean.getName());
            mTvPhone.setText(userInfoDataBean.getPhone());
            setCertificationStatus(userInfoDataBean.getCardAudit());
            setBindWeChatStatus(userInfoDataBean.getStart());

            if (UserInfoData.getUserType() == 0) {
                List<CompanyListDataBean> companyList = userInfoDataBean.getCompanyList();
                for (int i = 0; i < companyList.size(); i++) {
                    CompanyListDataBean companyListDatum = companyList.get(i);
                    if (companyListDatum.getCompanyId().equals(UserInfoData.getCompanyId())) {
                        isTransitCheck = companyListDatum.getIsTransitCheck() == 1;
                        // The tool list is updated here only when isLoading() returns true; in
                        // every case the stored flag is kept for initData.
                        if (isLoading()) {
                            mServiceToolsListAdapter.showCarsInMapItem(isTransitCheck);
                        }
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        LogUtils.getInstance().showErrorLog("重新打开了页面");
        //每次回到页面，金额重置为隐藏状态
        haveGetPrice = false;
        // Clearing haveGetPrice makes the next reveal fetch a new balance instead of showing
        // priceNum. The mask text set here is also what onClick tests to decide between revealing
        // and hiding.
        mTvWalletNum.setText("****.**");
        the_eyes.setImageDrawable(OtherUtils.formatDrawable(requireContext(), R.mipmap.eyes_close));
        super.onResume();
    }

    /**
     * 获取余额
     */
    private void getBalance(OnCompatibleResponseListener listener) {
        // User type 1 uses the broker balance request. Every other type, including 0, uses the
        // shipper request, and both report to the same listener.
        if (UserInfoData.getUserType() == 1) {
            NetUtils.getInstance().startRequest(new GetBalanceByBrokerRequest(getLifecycleActivity()), listener);
        } else {
            NetUtils.getInstance().startRequest(new GetBalanceByShipperRequest(getLifecycleActivity()), listener);
        }
    }

    /**
     * 设置实名认证状态标签
     */
    private void setCertificationStatus(int status) {
        // Status 3 shows the certified badge and hides tv_state. Any other value does the reverse,
        // which leaves tv_state visible as a tap target that opens UserInfoActivity.
        if (status == 3) {
            mNameAuthentication.setVisibility(View.VISIBLE);
            mTvState.setVisibility(View.GONE);
        } else {
            mNameAuthentication.setVisibility(View.GONE);
            mTvState.setVisibility(View.VISIBLE);
        }
    }

    private void setBindWeChatStatus(int status) {
        // Status 1 selects the bound icon and any other value the unbound one. The bounds are set
        // to the drawable's minimum size, and a null drawable leaves the current image in place.
        Drawable drawable = AppCompatResources.getDrawable(requireContext(), status == 1 ?
                R.mipmap.ic_bind_we_chat_tag :
                R.mipmap.ic_unbind_we_chat_tag);

        if (drawable != null) {
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(), drawable.getMinimumHeight());
            weChatStatus.setImageDrawable(drawable);
        }
    }

    @Override
    public void updateData(RefreshDataEvent refreshDataEvent) {
        // Only event type 1000 reloads the profile; all other refresh events are ignored here.
        if (refreshDataEvent.getEventType() == 1000) {
            getUserInfo();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_user_head) {
            return;
        }
        if (viewId == R.id.iv_bind_we_chat_status
                || viewId == R.id.btn_edit_user_info
                || viewId == R.id.tv_state) {
            startActivity(UserInfoActivity.class);
        } else if (viewId == R.id.iv_jump_settings) {
            startActivity(SettingActivity.class);
        } else if (viewId == R.id.iv_show_qr_code) {
            // Requires company bound state 1. The company-name request shows the loading dialog,
            // and its result fills the QR dialog together with the code from
            // HomeUtils.createShipperCompanyCode.
            if (UserInfoData.getCompanyBoundState() == 1) {
                NetUtils.getInstance().startRequest(new GetProcessCompanyNameRequest(getAttachActivity()), getLoadingDialog(), result -> {
                    ProcessCompanyNameDataBean data =
                            GsonUtils.format(result, ProcessCompanyNameDataBean.class);
                    mQrCodeDialog.showQrDialog(242,
                            HomeUtils.createShipperCompanyCode(),
                            data.getCompanyName2());
                });
            } else {
                ToastUtils.show(0, "当前未绑定公司，请先绑定公司后再使用该功能");
            }
        } else if (viewId == R.id.line_wallet) {
            // Wallet access first requires ID-card audit state 3, the same value for which
            // setCertificationStatus shows the badge. Any other state shows the certification
            // notice and stops here.
            if (UserInfoData.getIdCardAudit() != 3) {
                HomeUtils.showCertificationNoticeDialog(getAttachActivity());
                return;
            }
            // User type 1 must also have agreeSign equal to 1, and then the wallet status decides
            // the outcome. Status 3 opens the wallet page. Statuses 4 and 5 open the wallet dialog
            // with 2 and -1, statuses 0 and 1 are passed through unchanged, and anything else
            // shows a failure toast. For example, walletStatus 5 calls showOpenWallet with -1.
            if (UserInfoData.getUserType() == 1) {
                if(UserInfoData.getAgreeSign() != 1){
                    HomeUtils.showAgreeSignDialog(getAttachActivity());
                }else {
                    HomeUtils.checkWalletOpenStatus(getAttachActivity(), (walletStatus, customNo) -> {
                        if (walletStatus == 3) {
                            startActivity(MoneyBagActivity.class);
                        } else if (walletStatus == 4) {
                            HomeUtils.showOpenWallet(getAttachActivity(), 2);
                        } else if (walletStatus == 5)  {
                            HomeUtils.showOpenWallet(getAttachActivity(), -1);
                        } else if (walletStatus == 0 || walletStatus == 1){
                            HomeUtils.showOpenWallet(getAttachActivity(), walletStatus);
                        } else {
                            ToastUtils.show(2, "钱包开通状态获取失败，请稍后再试");
                        }
                    });
                }
            } else {
                // Any user type other than 0 or 1 reaches this branch and always gets the
                // unbound-company toast, as does type 0 without a bound company.
                if (UserInfoData.getUserType() == 0 && UserInfoData.getCompanyBoundState() == 1) {
                    startActivity(MoneyBagActivity.class);
                } else {
                    ToastUtils.show(0, "当前未绑定公司，请先绑定公司后再使用该功能");
                }
            }
        } else if (viewId == R.id.img_show_price) {
            // The masked placeholder text marks the hidden state, so one tap reveals the balance
            // and the next tap hides it.
            if ("****.**".equals(mTvWalletNum.getText().toString().trim())) {
                the_eyes.setImageDrawable(OtherUtils.formatDrawable(requireContext(), R.mipmap.eyes_open));
                //是否获取过，防止重复获取
                if (haveGetPrice) {
                    // The unit label is not set on this path, so it keeps the text from the fetch
                    // that filled priceNum.
                    mTvWalletNum.setText(priceNum);
                } else {
                    getBalance(result -> {
                        GetBalanceDataBean balanceData =  GsonUtils.format(result, GetBalanceDataBean.class);
                        GetBalanceDataBean.DataBean dataBean = balanceData.getData();
                        haveGetPrice = true;
                        //显示余额时候，四舍五入保留两位小数，并且如果大于10000，金额以万元为单位，并且显示两位小数
                        BigDecimal unitBigDecimal = new BigDecimal("10000.00").setScale(2, RoundingMode.HALF_UP);
                        // For example, a total of 123456.789 rounds to 123456.79, which exceeds
                        // 10000.00, so it is divided down to 12.35 and shown with the 万元 label. A
                        // total of exactly 10000.00 is not greater, so it stays 10000.00 with the
                        // 元 label. Rounding happens before the comparison.
                        BigDecimal totalAmount = new BigDecimal(dataBean.getTotalAmount()).setScale(2, RoundingMode.HALF_UP);
                        if (totalAmount.compareTo(unitBigDecimal) > 0) {
                            unit = "万元";
                            priceNum = totalAmount.divide(unitBigDecimal, 2, RoundingMode.HALF_UP).toPlainString();
                        } else {
                            unit = "元";
                            priceNum = totalAmount.toPlainString();
                        }
                        mTvWalletNum.setText(priceNum);
                        mTvWalletNumTips.setText("物流钱包(" + unit + ")");;
                    });
                }
            } else {
                // Hiding keeps priceNum and haveGetPrice, so every reveal until the next onResume
                // reuses the cached figure.
                mTvWalletNum.setText("****.**");
                the_eyes.setImageDrawable(OtherUtils.formatDrawable(requireContext(), R.mipmap.eyes_close));
            }
        }
    }

    @Override
    public void onToolsItemClick(int toolsId) {
        // Each case maps a tool id coming from the adapter to its page; ids without an action fall
        // through and do nothing.
        switch (toolsId) {
            case TOOLS_MANAGE_ADDRESS:
                //常用地址
                AddressManageListActivity.showPage(getAttachActivity());
                break;
            case TOOLS_MANAGE_EVALUATE:
                //评价管理
                CommentListActivity.start(getAttachActivity(), mUserHead);
                break;
            case TOOLS_MANAGE_INVOICE:
                //发票管理
                break;
            case TOOLS_BROKER_AGREEMENT:
                //经济人我的协议
                BrokerAgreementManageActivity.start(getAttachActivity());
                break;
            case TOOLS_UPDATE_APP:
//                版本更新
                LogUtils.getInstance().showInfoLog("开始检查更新......");
                // Checks for updates using the loading dialog and handler. When the callback
                // receives an APK file it starts installing it, and a forced update then calls
                // finish() whether or not a file arrived.
                UpdateUtils.getInstance().checkUpdate(new GetUpdateAppInfoRequest(getAttachActivity()), getLoadingDialog(), getHandler(), true,
                        (isForce, apkFile) -> {
                            if (apkFile != null) {
                                HomeUtils.installApk(requireActivity(), apkFile);
                            }
                            if (isForce) {
                                finish();
                            }
                        });
                break;
            case TOOLS_LEGAL:
                //法律公告
                WebActivity.start(getAttachActivity(), "https://freight.example/weixin/agreement/");
                break;
            case TOOLS_BIG_PLATFORM:
                //车辆地图
                CarsInMapActivity.start(getLifecycleActivity());
                break;
            default:
                break;
        }

    }
}
