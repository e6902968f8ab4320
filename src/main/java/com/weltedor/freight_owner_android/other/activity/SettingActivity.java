/*
 * Builds the system settings page: an optional company-switch row, a fixed list of five setting
 * items and a log-out button. Row clicks reach normalItemClick by item type, and header clicks
 * reach onClick. Choosing a company in SelectCompanyDialog calls back onSelected, which stores the
 * new company and then restarts MainActivity. The activity also forwards activity results to
 * UmShare and releases it on destroy, because the share item starts a UmShare flow from this
 * activity.
 */
package com.weltedor.freight_owner_android.other.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.user.bean.CompanyListDataBean;
import com.weltedor.freight_owner_android.user.dialog.SelectCompanyDialog;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.adapter.SettingItemsListAdapter;
import com.weltedor.tools.base.BaseDialog;
import com.weltedor.tools.bean.SettingItemsListDataBean;
import com.weltedor.tools.dialog.CommonDialog;
import com.weltedor.tools.manager.ActivityManager;
import com.weltedor.tools.util.CallPhoneUtils;
import com.weltedor.tools.util.FileUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.umeng.UmShare;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 系统设置
 */
public class SettingActivity extends NormalActivity implements SettingItemsListAdapter.OnSettingItemClickListener,
        SelectCompanyDialog.OnSelectedListener {

    /**
     * Item types for the settings list; normalItemClick switches on them and setItemDesc finds a
     * row by them, so each value must stay unique.
     */
    private static final int SETTING_ABOUT = 0;
    private static final int SETTING_FEEDBACK = 1;
    private static final int SETTING_HOTLINE = 2;
    private static final int SETTING_CLEAR_CACHE = 3;
    private static final int SETTING_SHARE = 4;

    private ShapeConstraintLayout mClSwitchCompany;
    private TextView mTvCurrentLoginCompanyInfo;
    private ShapeRecyclerView mRvSettingItemsList;
    private SettingItemsListAdapter mSettingItemsListAdapter;
    private SelectCompanyDialog mSelectCompanyDialog;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setPageTitle("系统设置");

        mClSwitchCompany = findViewById(R.id.cl_switch_company);
        mTvCurrentLoginCompanyInfo = findViewById(R.id.tv_current_login_company_info);
        mRvSettingItemsList = findViewById(R.id.rv_setting_items_list);

        // Only these two views go through onClick; list rows report through the adapter listener
        // instead.
        setOnClickListener(R.id.cl_switch_company, R.id.btn_log_out);

        initSettingList();

        // Built once here and reused on every tap of the switch row; this activity is the
        // selection listener, so a choice lands in onSelected.
        mSelectCompanyDialog = new SelectCompanyDialog(getContext(), "确定切换", this);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // The switch row shows only when the stored user type is 0 and the bound state is 1; any
        // other pair hides it with GONE, so it takes no space.
        if (UserInfoData.getUserType() == 0 && UserInfoData.getCompanyBoundState() == 1) {
            mClSwitchCompany.setVisibility(View.VISIBLE);
            mTvCurrentLoginCompanyInfo.setText("当前已登录  " + UserInfoData.getCompanyName());
        } else {
            mClSwitchCompany.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases UmShare after the base teardown, because a share may have been started from
        // this page.
        UmShare.release(getContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to UmShare so that a share started by the share item can get
        // its result.
        UmShare.onActivityResult(getContext(), requestCode, resultCode, data);
    }

    /**
     * 初始化列表
     */
    private void initSettingList() {
        // Vertical and nested scrolling are both turned off, so the list does not scroll apart
        // from its parent.
        mRvSettingItemsList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvSettingItemsList.setNestedScrollingEnabled(false);

        // Row order on screen follows insertion order here; the hotline row also carries a fixed
        // description string.
        List<SettingItemsListDataBean> mData = new ArrayList<>();
        mData.add(new SettingItemsListDataBean(SETTING_ABOUT, "关于我们"));
        mData.add(new SettingItemsListDataBean(SETTING_FEEDBACK, "意见建议"));
        mData.add(new SettingItemsListDataBean(SETTING_HOTLINE, "投诉热线", "400-0000000转0"));

        // The cache size is read once when the list is built and is refreshed only after a
        // successful clear.
        mData.add(new SettingItemsListDataBean(SETTING_CLEAR_CACHE, "清除缓存",
                FileUtils.getAppCacheSize(getContext())));
        mData.add(new SettingItemsListDataBean(SETTING_SHARE, "分享"));

        mSettingItemsListAdapter = new SettingItemsListAdapter(mData, this);
        mRvSettingItemsList.setAdapter(mSettingItemsListAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_switch_company:
                // Opens the company picker; a confirmed choice comes back through onSelected.
                mSelectCompanyDialog.showDialog(null, getLoadingDialog(), 1);
                break;
            case R.id.btn_log_out:
                // Log-out runs only from the confirm listener, so cancelling the dialog leaves the
                // session as it is.
                new CommonDialog.Builder(getContext())
                        .setTitle("提示")
                        .setContent("是否退出登录?")
                        .setConfirmBtnText(R.string.str_confirm_text)
                        .setCancelBtnText(R.string.str_cancel_text)
                        .setListener(() -> ActivityManager.getInstance().getApplication().logOut(getContext()))
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    public void switchItemClick(int itemType, boolean status) {

    }

    @Override
    public void normalItemClick(int itemType) {
        switch (itemType) {
            case SETTING_ABOUT:
                startActivity(AboutActivity.class);
                break;
            case SETTING_FEEDBACK:
                startActivity(OpinionsAndSuggestionsActivity.class);
                break;
            case SETTING_HOTLINE:
                CallPhoneUtils.callCustomerServicePhone(getActivity());
                break;
            case SETTING_CLEAR_CACHE:
                showLoading();
                // The loading indicator is dismissed whether or not the clear succeeded; only on
                // success does it show a toast and recompute the size for the cache row.
                FileUtils.cleanAllCache(getCurrentActivity(), status -> {
                    dismissLoading();
                    if (status) {
                        ToastUtils.show(3, "清除成功");
                        mSettingItemsListAdapter.setItemDesc(SETTING_CLEAR_CACHE,
                                FileUtils.getAppCacheSize(
                                        getContext()));
                    }
                });
                break;
            // The default label falls through into SETTING_SHARE, so any unknown item type starts
            // a share.
            default:
            case SETTING_SHARE:

                UmShare.start(getActivity(), null,
                        R.drawable.share_icon,
                        getString(R.string.str_app_share_title), getString(R.string.str_app_share_content),
                        "https://download.example/down/",
                        new UmShare.OnShareListener(true));
                break;
        }
    }

    @Override
    public void onSelected(CompanyListDataBean companyInfo) {
        String companyId = companyInfo.getCompanyId();
        String companyName = companyInfo.getCompanyName();
        int signMobilePayment = companyInfo.getMobilePayment();

        // 如果当前登录的主体为新选择的主体
        if (UserInfoData.getCompanyId().equals(companyId)) {
            ToastUtils.show(0, "当前已登录【" + companyName + "】\n您无需切换");
            return;
        }
        // The new company is stored before the dialog appears, so the restarted MainActivity reads
        // the updated values.
        UserInfoData.updateBindCompanyInfo(companyId, companyName, signMobilePayment);

        String dialogContent = "当前登录的公司:\n【" + companyName + "】\n应用将重新加载以完成数据更新";
        // Not cancelable, so the user cannot dismiss it by hand; whenever it is dismissed, the
        // listener restarts MainActivity.
        BaseDialog dialog = new CommonDialog.Builder(getActivity())
                .setTitle("切换公司成功")
                .setContent(dialogContent)
                .setCancelable(false)
                .addOnDismissListener(baseDialog -> MainActivity.start(getContext(), true))
                .create();
        dialog.show();
        // Dismisses the dialog after 1800 ms, which fires the dismiss listener and restarts
        // MainActivity.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1800);
    }
}
