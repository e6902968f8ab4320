/*
 * Home screen built from five bottom tabs whose content depends on the stored user type. All
 * fragments are added hidden under the tags tab0 to tab4 at creation, and restored ones are reused
 * after recreation. switchTab shows one fragment and caps the previous one's lifecycle at STARTED,
 * so only the visible tab stays resumed. EventBus handlers let other pages switch tabs or raise
 * the wallet prompt, and setBottomTabPoint toggles unread dots by fragment class.
 */
package com.weltedor.freight_owner_android.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.event.CheckAccountProgressEvent;
import com.weltedor.freight_owner_android.home.fragment.CommissionListFragment;
import com.weltedor.freight_owner_android.home.fragment.EarnestListFragment;
import com.weltedor.freight_owner_android.home.fragment.MessageFragment;
import com.weltedor.freight_owner_android.home.fragment.MyFragment;
import com.weltedor.freight_owner_android.home.fragment.SupplyOfGoodsFragment;
import com.weltedor.freight_owner_android.home.fragment.WaybillFragment;
import com.weltedor.freight_owner_android.home.fragment.WorkbenchFragment;
import com.weltedor.freight_owner_android.home.service.CheckUpdateService;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.purse.dialog.WalletPerfectInfoTipsDialog;
import com.weltedor.freight_owner_android.user.constant.UserType;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.eventbus.ChangeMainTabEvent;
import com.weltedor.tools.eventbus.ChangeWaybillTabEvent;
import com.weltedor.tools.manager.ActivityManager;
import com.weltedor.umeng.UmClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：底部 Tab 切换各模块。
 * 货主：工作台、货源、运单、消息、我的；经纪人：运单、佣金管理、保证金管理、消息、我的。
 */
public class MainActivity extends BaseActivity {

    /**
     * 打开首页
     *
     * @param context   上下文
     * @param isRestart true 关闭其它所有页面后重新加载首页（注册、切换公司、公司状态变化）；
     *                  false 直接打开，由旧首页发起时旧首页随之关闭
     */
    public static void start(Context context, boolean isRestart) {
        // The restart path finishes every other activity through the manager and opens a fresh
        // home with an empty Bundle.
        if (isRestart) {
            ActivityManager.getInstance().startActivityAndFinishOtherActivity(context, MainActivity.class, new Bundle());
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        // A non-activity context such as a service or the application has no task to launch into,
        // so NEW_TASK is required or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Finishing after the start replaces the old home; a caller that is any other activity is
        // left running.
        if (context instanceof MainActivity) {
            ((MainActivity) context).finish();
        }
    }

    /**
     * These arrays and mFragments share one index; exactly five entries, so initCreate must add
     * exactly five tabs.
     */
    private static final int[] TAB_VIEW_IDS = {R.id.tv_main_tab_0, R.id.tv_main_tab_1,
            R.id.tv_main_tab_2, R.id.tv_main_tab_3, R.id.tv_main_tab_4};
    private static final int[] TAB_POINT_IDS = {R.id.vi_main_tab_point_0, R.id.vi_main_tab_point_1,
            R.id.vi_main_tab_point_2, R.id.vi_main_tab_point_3, R.id.vi_main_tab_point_4};

    /**
     * List order is tab order; after recreation, restored instances replace the new ones at the
     * same index.
     */
    private final List<BaseFragment<?>> mFragments = new ArrayList<>();
    private final List<TextView> mTabViews = new ArrayList<>();
    private final List<View> mTabPoints = new ArrayList<>();
    /**
     * -1 means no tab is shown yet, so the first switchTab(0) has nothing to hide.
     */
    private int mCurrentIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_main;
    }

    @Override
    protected void initView() {
        // Filled in array order, so index i of mTabViews, mTabPoints and TAB_VIEW_IDS refers to
        // the same tab.
        for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
            mTabViews.add(findViewById(TAB_VIEW_IDS[i]));
            mTabPoints.add(findViewById(TAB_POINT_IDS[i]));
        }
        // Tab clicks arrive in onClick, which maps the view id back to its index.
        setOnClickListener(TAB_VIEW_IDS);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // Tab 组成随用户类型：经纪人处理佣金和保证金，货主有工作台和货源
        if (UserInfoData.getUserType() == UserType.BROKER) {
            addTab(WaybillFragment.newInstance(), "运单");
            addTab(CommissionListFragment.newInstance(), "佣金");
            addTab(EarnestListFragment.newInstance(), "保证金");
        } else {
            addTab(WorkbenchFragment.newInstance(), "工作台");
            addTab(SupplyOfGoodsFragment.newInstance(), "货源");
            addTab(WaybillFragment.newInstance(), "运单");
        }
        // These shared tabs bring each branch to 3 + 2 = 5, the size of TAB_VIEW_IDS; a sixth
        // addTab would throw IndexOutOfBoundsException in mTabViews.get.
        addTab(MessageFragment.newInstance(), "消息");
        addTab(MyFragment.newInstance(), "我的");

        // 全部加入后隐藏，消息页可及早显示未读标记；重建时沿用已恢复的页面
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment restored = manager.findFragmentByTag("tab" + i);
            if (restored instanceof BaseFragment) {
                // Reusing the restored instance avoids a second fragment under the same tag in the
                // container.
                mFragments.set(i, (BaseFragment<?>) restored);
            } else {
                transaction.add(R.id.fl_main_content, mFragments.get(i), "tab" + i);
            }
            transaction.hide(mFragments.get(i));
        }
        // commitNow runs synchronously, so the fragments are attached before switchTab(0) opens
        // its own transaction on them.
        transaction.commitNowAllowingStateLoss();
        // Always opens on the first tab, even after recreation, since mCurrentIndex is not saved.
        switchTab(0);

        // Runs on every creation of this activity, including restarts through start(context,
        // true).
        UmClient.onAppStart(getContext());
        // 静默检查更新
        startService(new Intent(this, CheckUpdateService.class));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // 各页随首页首次恢复一次（消息页借此及早显示未读标记），之后只有显示的 Tab 保持恢复
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i != mCurrentIndex) {
                // The current tab is skipped so it stays RESUMED; with tab 0 shown, tabs 1 to 4
                // are capped at STARTED.
                transaction.setMaxLifecycle(mFragments.get(i), Lifecycle.State.STARTED);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    private void addTab(BaseFragment<?> fragment, String title) {
        // Uses the current count as the slot, so the first call titles TAB_VIEW_IDS[0]; the title
        // must be set before the fragment is appended.
        mTabViews.get(mFragments.size()).setText(title);
        mFragments.add(fragment);
    }

    /**
     * 切换到第 index 个 Tab
     */
    private void switchTab(int index) {
        // Repeat taps on the current tab and out-of-range indices do nothing; while mCurrentIndex
        // is -1, index 0 passes.
        if (index == mCurrentIndex || index < 0 || index >= mFragments.size()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 隐藏的 Tab 暂停、显示的 Tab 恢复，切到哪个 Tab 就走它的 onFragmentResume
        if (mCurrentIndex >= 0) {
            transaction.hide(mFragments.get(mCurrentIndex))
                    .setMaxLifecycle(mFragments.get(mCurrentIndex), Lifecycle.State.STARTED);
        }
        // Both the hide and the show commit in one transaction, so the old tab pauses and the new
        // one resumes in the same step.
        transaction.show(mFragments.get(index)).setMaxLifecycle(mFragments.get(index), Lifecycle.State.RESUMED)
                .commitNowAllowingStateLoss();
        // Only the chosen tab view is marked selected; all others are cleared.
        for (int i = 0; i < mTabViews.size(); i++) {
            mTabViews.get(i).setSelected(i == index);
        }
        mCurrentIndex = index;
    }

    private int indexOfTab(Class<?> fragmentClass) {
        for (int i = 0; i < mFragments.size(); i++) {
            // Requires an exact class match, so a subclass of the requested class is not found,
            // and the first match wins if two tabs share a class.
            if (mFragments.get(i).getClass() == fragmentClass) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 设置底部 Tab 的未读标记
     *
     * @param fragmentClass Tab 对应的页面
     * @param show          是否显示
     */
    public void setBottomTabPoint(Class<?> fragmentClass, boolean show) {
        int index = indexOfTab(fragmentClass);
        // A class with no tab, such as CommissionListFragment for a non-broker, gives -1 and is
        // ignored.
        if (index >= 0) {
            mTabPoints.get(index).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 切换到指定页面的 Tab，附带的 page 交给运单页切换到对应列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeMainTab(ChangeMainTabEvent event) {
        int index = indexOfTab(event.getFragmentClass());
        // Events for a page outside this user's tab set are dropped, page bundle included.
        if (index < 0) {
            return;
        }
        switchTab(index);
        Bundle bundle = event.getBundle();
        if (bundle != null && bundle.containsKey("page")) {
            // Posted after switchTab, so the target tab is showing when the page change arrives;
            // getInt returns 0 if the stored value is not an int.
            EventBus.getDefault().post(new ChangeWaybillTabEvent(bundle.getInt("page")));
        }
    }

    /**
     * 钱包开户 / 绑卡未完成时提示完善信息；已完成（绑卡页发出）时无需提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkAccountProgress(CheckAccountProgressEvent event) {
        // Returns when the event marks completion or the progress equals 3; any other progress
        // opens the prompt with the event's platform, account type and progress.
        if (event.isComplete() || event.getAccountProgress() == 3) {
            return;
        }
        new WalletPerfectInfoTipsDialog.Builder(this, event.getPlatformId(), event.getAccountType(),
                event.getAccountProgress()).show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Linear search maps the clicked id to its tab index; clicks from other views fall through
        // with no effect.
        for (int i = 0; i < TAB_VIEW_IDS.length; i++) {
            if (id == TAB_VIEW_IDS[i]) {
                switchTab(i);
                return;
            }
        }
    }
}
