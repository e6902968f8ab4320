/*
 * Shows the message centre as two tabs, unread and read, above a fixed list of four message
 * categories, and keeps the unread marker on the host activity's bottom tab current. Tab selection
 * stores the chosen type in mType. mType decides whether fetched unread entries are pushed into
 * the category adapter, and it is passed along when a category click opens MessageListActivity.
 * Every resume fetches unread data. initView must run before any response arrives, because the
 * callback uses mAdapter.
 */
package com.weltedor.freight_owner_android.home.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.home.activity.MessageListActivity;
import com.weltedor.freight_owner_android.home.request.GetUnreadMessageNumRequest;
import com.weltedor.tools.adapter.ClassifiedMessageListAdapter;
import com.weltedor.tools.base.BaseFragment;
import com.weltedor.tools.bean.ClassifiedMessageListDataBean;
import com.weltedor.tools.bean.GetUnreadMessageNumDataBean;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment<MainActivity> implements OnTabSelectListener {

    /**
     * Tab type values carried by TabDataBean. TYPE_UN_READ is 0, which is also mType's default, so
     * before any tab is selected the fragment behaves as if the unread tab were active.
     */
    private static final int TYPE_UN_READ = 0;
    private static final int TYPE_READ = 1;

    private ArrayList<CustomTabEntity> mTabData;

    private ClassifiedMessageListAdapter mAdapter;

    private int mType;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        CommonTabLayout mTabCustomItem = findViewById(R.id.tab_selected_item);
        mTabData = new ArrayList<>();
        // Tab order fixes the positions: position 0 is the unread tab and position 1 the read tab,
        // and onTabSelect maps them back through mTabData.
        mTabData.add(new TabDataBean(TYPE_UN_READ, "未读"));
        mTabData.add(new TabDataBean(TYPE_READ, "已读"));
        mTabCustomItem.setTabData(mTabData);
        mTabCustomItem.setOnTabSelectListener(this);



        RecyclerView mRvClassifiedMessageList = findViewById(R.id.rv_classified_message_list);
        mRvClassifiedMessageList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The first constructor argument is the category id sent to MessageListActivity. Rows
        // appear in the order they are added, so the ids run 1, 5, 3, 2 from top to bottom rather
        // than numerically.
        List<ClassifiedMessageListDataBean> data = new ArrayList<>();
        data.add(new ClassifiedMessageListDataBean(1,
                R.mipmap.ic_classified_message_system_tag,
                getString(R.string.str_classified_message_system)));
        data.add(new ClassifiedMessageListDataBean(5,
                R.mipmap.ic_classified_message_announcement_tag,
                getString(R.string.str_classified_message_announcement)));
        data.add(new ClassifiedMessageListDataBean(3,
                R.mipmap.ic_classified_message_waybill_tag,
                getString(R.string.str_classified_message_waybill)));
        data.add(new ClassifiedMessageListDataBean(2,
                R.mipmap.ic_classified_message_balance_tag,
                getString(R.string.str_classified_message_balance)));
        mAdapter = new ClassifiedMessageListAdapter(data);
        mRvClassifiedMessageList.setAdapter(mAdapter);
        // mType is read when the click happens, not when the listener is set, so the list page
        // opens for whichever tab is selected at that moment.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                MessageListActivity.showPage(getAttachActivity(),
                        mAdapter.getData().get(position).getClassifiedMessageId(),
                        mType));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFragmentResume(boolean first) {
        // The request runs on every resume so the bottom-tab dot is always refreshed. The list's
        // read status is replaced only on the first resume or while the unread tab is active, so
        // the read tab's list stays as it was.
        updateUnreadMessageNum(first || mType == TYPE_UN_READ);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void setTitleBarImmersion() {
        ImmersionBar.setStatusBarView(this, findViewById(R.id.vi_status_bar));
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * Fetches the unread entries and sets the bottom-tab dot for this fragment's class when at
     * least one entry comes back; an empty list clears the dot. The flag only controls whether the
     * same list is also handed to the adapter.
     */
    private void updateUnreadMessageNum(boolean first) {
        NetUtils.getInstance().startRequest(new GetUnreadMessageNumRequest(getLifecycleActivity()), result-> {
            List<GetUnreadMessageNumDataBean.DateBean> data =
                    GsonUtils.format(result, GetUnreadMessageNumDataBean.class).getDate();
            ((MainActivity) getAttachActivity()).setBottomTabPoint(getClass(), data.size() > 0);
            if (first) {
                mAdapter.updateMessageReadStatus(data);
            }
        });
    }

    @Override
    public void onTabSelect(int position) {
        // Positions index mTabData directly. The instanceof check skips any entry that is not a
        // TabDataBean, leaving mType unchanged.
        CustomTabEntity obj = mTabData.get(position);
        if (obj instanceof TabDataBean) {
            mType = ((TabDataBean) obj).getType();
            // Switching to the unread tab always refetches and pushes fresh entries. Switching to
            // the read tab sends no request and hands null to the adapter instead.
            if (mType == TYPE_UN_READ) {
                updateUnreadMessageNum(true);
            } else {
                mAdapter.updateMessageReadStatus(null);
            }
        }
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Tab entry that carries its type next to its title. Both icon getters return 0, so only the
     * title and type carry data.
     */
    private static class TabDataBean implements CustomTabEntity {

        private final int TYPE;
        private final String TITLE;

        public TabDataBean(int type, String title) {
            TYPE = type;
            TITLE = title;
        }

        public int getType() {
            return TYPE;
        }

        @Override
        public String getTabTitle() {
            return TITLE;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
