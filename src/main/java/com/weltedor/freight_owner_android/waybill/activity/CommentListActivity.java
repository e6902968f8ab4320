/*
 * Shows the freight owner's own evaluation page: a summary header with positive, neutral and
 * negative counts, a positive rate and proportion bars, above three CommentFragment tabs. start
 * admits only a user whose type is 0 and whose company bound state is 1. initView builds the tabs
 * and the year picker, then initCreate loads the avatar, fetches the year list silently and
 * requests the counts. Choosing a year pushes it to every tab fragment but reloads only the
 * visible one. Event 1014 does the same with a forced-refresh flag. mFilterYears stays null until
 * the year request succeeds.
 */
package com.weltedor.freight_owner_android.waybill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.waybill.fragment.CommentFragment;
import com.weltedor.freight_owner_android.waybill.request.EvaluateCountRequest;
import com.weltedor.freight_owner_android.waybill.request.EvaluateDriverTimeRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.adapter.FragmentPagerAdapter;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.bean.EvaluateCountDataBean;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.pickerview.OptionsPickerViewBuilder;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.glide.GlideUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.net.listener.OnResponseListener;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.widget.layout.NestedViewPager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 我的评价列表
 */
public class CommentListActivity extends NormalActivity {

    /**
     * Key under which start places the avatar path in the launching intent.
     */
    private static final String KEY_USER_HEAD = "userHead";
    private ImageView imgvHeadPjlist;
    private ProgressBar pbHaoping;
    private ProgressBar pbZhongping;
    private ProgressBar pbChaping;
    private TextView tvHaopinglv;
    private TextView tvTotalPj;
    private TextView tvHaopingNum;
    private TextView tvZhongpingNum;
    private TextView tvChapingNum;

    private NestedViewPager mVpContentView;

    /**
     * Holds the three CommentFragment tabs in the order they were added in initViewPager.
     */
    private FragmentPagerAdapter<BaseFragment<?>> mPagerAdapter;
    private ShapeTextView mFilterYear;
    private OptionsPickerView<String> mFilterYearDialog;
    /**
     * Year strings shown by the picker. Null means the year request has not succeeded yet, which
     * makes onClick fetch again before opening the dialog.
     */
    private List<String> mFilterYears = null;

    /**
     * Two gates apply in order. A non-owner user type only gets a debug toast, and an owner
     * without a bound company gets a user-facing toast; in both cases the activity is not started.
     */
    public static void start(BaseActivity activity, String userHead) {
        if (UserInfoData.getUserType() != 0) {
            ToastUtils.showDebug("当前用户角色不是货主，请检查");
            return;
        }
        if (UserInfoData.getCompanyBoundState() == 1){
            Intent intent = new Intent(activity, CommentListActivity.class);
            intent.putExtra(KEY_USER_HEAD,userHead);
            activity.startActivity(intent);
        }else {
            ToastUtils.show(0,"当前未绑定公司，请先绑定公司后再使用该功能");
        }
    }

    @Override
    protected void initView() {
        setPageTitle("我的评价");
        imgvHeadPjlist = findViewById(R.id.imgv_head_pjlist);
        pbHaoping = findViewById(R.id.pb_haoping);
        pbZhongping = findViewById(R.id.pb_zhongping);
        pbChaping = findViewById(R.id.pb_chaping);
        tvHaopinglv = findViewById(R.id.tv_haopinglv);
        tvTotalPj = findViewById(R.id.tv_total_pj);
        tvHaopingNum = findViewById(R.id.tv_haoping_num);
        tvZhongpingNum = findViewById(R.id.tv_zhongping_num);
        tvChapingNum = findViewById(R.id.tv_chaping_num);

        TextView textView = findViewById(R.id.tv_name_pjlist);
        textView.setText(UserInfoData.getUserName(false));
        initViewPager();
        // The picker is created here without options; getFilterYear fills it with setPicker once
        // the year list arrives.
        mFilterYearDialog = new OptionsPickerViewBuilder<String>(getContext(), (options1, options2, options3, v) -> {
                // options1 is the index of the chosen row, which maps straight into mFilterYears
                // because the picker was filled from the same list.
                String time = mFilterYears.get(options1);
                // The year is stored on every tab so that a hidden tab uses it when it next loads,
                // but only the visible tab is asked to fetch page 1 right away.
                for (int i = 0; i < mPagerAdapter.getCount(); i++){
                    BaseFragment<?> fragment = mPagerAdapter.getItem(i);
                    if (fragment instanceof CommentFragment){
                        ((CommentFragment) fragment).setFilterYear(time);
                    }
                }
                BaseFragment<?> fragment = mPagerAdapter.getShowFragment();
                if (fragment instanceof CommentFragment){
                    ((CommentFragment) fragment).getData(1,false);
                }
        }).setTitleText("选择年份").build();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // A null or empty avatar path falls back to the default shipper icon. Otherwise the path
        // is appended to a fixed base address and loaded through Glide.
        String userHead = getString(KEY_USER_HEAD);
        if (!DataUtils.isNullString(userHead)){
            GlideUtils.glideShowImage(imgvHeadPjlist,"https://files.example/" + userHead);
        }else {
            imgvHeadPjlist.setImageResource(R.mipmap.ic_default_shipper);
        }
        // The first year fetch passes false, so it shows no loading dialog and its failures stay
        // silent. A later tap on the filter button retries with a dialog.
        getFilterYear(false);
        getEvaluateCount();
    }

    @Override
    protected void configTitleBarRightButton(LinearLayout rightButtonLayout) {
        // A 15 dp padding is used on both sides of the title-bar text button; this activity is the
        // click listener, so taps reach onClick.
        int textPadding = WindowUtils.dp2px(getContext(), 15);
        mFilterYear = createTextButton(textPadding, textPadding, this);
        mFilterYear.setText("筛选年份");
        mFilterYear.setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_main_text_color));
        addButton(rightButtonLayout, mFilterYear, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        // Returns false so the base class does not wrap this page in its own refresh layout.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the pager from its adapter after the base teardown has run.
        mVpContentView.setAdapter(null);
    }

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_comment_list;
    }

    private void initViewPager(){
        SlidingTabLayout slidingTabLayout = findViewById(R.id.stl_content_indicator);
        // Tab order 0, 1, 2 is to be rated, posted and received evaluations; the value given to
        // newInstance matches the tab position.
        mPagerAdapter = new FragmentPagerAdapter<>(getCurrentActivity());
        mPagerAdapter.addFragment(CommentFragment.newInstance(0), "待评价");
        mPagerAdapter.addFragment(CommentFragment.newInstance(1), "发表的评价");
        mPagerAdapter.addFragment(CommentFragment.newInstance(2), "收到的评价");
        mVpContentView = findViewById(R.id.vp_content_view);
        mVpContentView.setAdapter(mPagerAdapter);
        slidingTabLayout.setViewPager(mVpContentView);
    }

    private void getFilterYear(boolean isShowDialog){
        NetUtils.getInstance().startRequest(new EvaluateDriverTimeRequest(getActivity()),isShowDialog ? getLoadingDialog() : null,new OnResponseListener<List<Integer>>() {
            @Override
            public void onSuccess(String data, List<Integer> dataList) {
                List<String> list = new ArrayList<>();
                // The pattern "0" prints each integer year with no grouping separators or decimals
                // before it becomes a picker row.
                DecimalFormat decimalFormat=new DecimalFormat("0");
                for (int i = 0; i < dataList.size(); i++){
                    list.add(decimalFormat.format(dataList.get(i)));
                }
                mFilterYears = list;
                // The list is stored and handed to the picker together, so onClick and the
                // selection callback index the same data.
                mFilterYearDialog.setPicker(list);
                // When the user requested the dialog, the last entry is preselected before
                // showing.
                if (isShowDialog) {
                    mFilterYearDialog.setSelectOptions(mFilterYears.size() - 1);
                    mFilterYearDialog.show();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Errors are toasted only for a user-initiated fetch.
                if (isShowDialog) ToastUtils.show(2,errorMessage);
            }
        });
    }

    private void getEvaluateCount(){
        // The raw response string is parsed into EvaluateCountDataBean. hp, zp and cp are the
        // positive, neutral and negative counts, and the rate text comes straight from getHpl.
        NetUtils.getInstance().startRequest(new EvaluateCountRequest(getActivity()),getLoadingDialog(),s -> {
            EvaluateCountDataBean dataBean = GsonUtils.format(s,EvaluateCountDataBean.class);
            EvaluateCountDataBean.DataBean data = dataBean.getData();
            long hp = data.getHp();
            long zp = data.getZp();
            long cp = data.getCp();
            // eval is the total that both the bar percentages and the header count use.
            long eval = hp + zp + cp;
            tvHaopinglv.setText(data.getHpl() + "%");
            // counts above 10000 are shown as the leading digit followed by "万+"
            String hpStr = String.valueOf(hp);
            if (hp > 10000){
                tvHaopingNum.setText(hpStr.charAt(0) + "万+");
            }else {
                tvHaopingNum.setText(hpStr);
            }
            // Float math gives a 0–100 share before truncation. For example, hp=30, zp=10 and
            // cp=10 give eval=50, so the bars are 60, 20 and 20. If all three are 0, 0/0 is NaN
            // and the int cast yields 0.
            pbHaoping.setProgress((int) (((float) hp * 100)/eval));
            String zpStr = String.valueOf(zp);
            if (zp > 10000){
                tvZhongpingNum.setText(zpStr.charAt(0) + "万+");

            }else {
                tvZhongpingNum.setText(zpStr);
            }
            pbZhongping.setProgress((int) (((float) zp * 100)/eval));
            String cpStr = String.valueOf(cp);
            if (cp > 10000){
                tvChapingNum.setText(cpStr.charAt(0) + "万+");
            }else {
                tvChapingNum.setText(cpStr);
            }
            pbChaping.setProgress((int) (((float) cp * 100)/eval));
            String evalStr = String.valueOf(eval);
            // Same abbreviation as the per-type counts. A total of 23456 reads "2万+条评价", while
            // exactly 10000 is printed in full.
            if (eval > 10000){
                tvTotalPj.setText(evalStr.charAt(0) + "万+条评价");
            }else {
                tvTotalPj.setText(evalStr + "条评价");
            }
        });
    }

    @Override
    public void updateData(RefreshDataEvent event) {
        switch (event.getEventType()){
            // Flags every tab to force a refresh on its next load, then reloads page 1 of the
            // visible tab immediately.
            case 1014:
                for (int i = 0; i < mPagerAdapter.getCount(); i++){
                    BaseFragment<?> fragment = mPagerAdapter.getItem(i);
                    if (fragment instanceof CommentFragment){
                        ((CommentFragment) fragment).setForceRefresh(true);
                    }
                }
                BaseFragment<?> fragment = mPagerAdapter.getShowFragment();
                if (fragment instanceof CommentFragment) {
                    ((CommentFragment) fragment).getData(1,false);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mFilterYear){
            // The years are not cached yet, so they are fetched with a loading dialog, and the
            // picker opens from the success callback instead of here.
            if (mFilterYears == null){
                getFilterYear(true);
                return;
            }
            // Every opening resets the selection to the last year in the list rather than the
            // previous choice.
            mFilterYearDialog.setSelectOptions(mFilterYears.size() - 1);
            mFilterYearDialog.show();
        }
    }

}
