/*
 * Waybill screen: a tab strip over a pager of eight waybill lists, each page a ShenheFragment,
 * plus a search box for a waybill number. Search input is not passed to pages directly but
 * broadcast as SearchDanEvent over the default EventBus, and selecting the third or fourth tab
 * posts RefreshEvent. The pager adapter also reads the current search text when it creates a page,
 * so newly built pages start with the active filter.
 */
package com.weltedor.freight_owner_android.fragment.waybill;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseFragment;
import com.weltedor.freight_owner_android.eventbus.RefreshEvent;
import com.weltedor.freight_owner_android.eventbus.SearchDanEvent;
import com.weltedor.freight_owner_android.utils.HiddenUtils;
import com.weltedor.freight_owner_android.view.NoScrollViewPager;
import com.weltedor.freight_owner_android.view.PagerSlidingTabStrip;

import org.greenrobot.eventbus.EventBus;

/**
 * 运单页面
 */

public class WaybillFragment extends BaseFragment {


    @BindView(R.id.my_content_viewPager)
    NoScrollViewPager mViewPager;

    @BindView(R.id.my_content_indicator)
    PagerSlidingTabStrip mPagerSlidingTabStrip;

    @BindView(R.id.edt_search_dan)
    EditText edtSearchDan;

    @BindView(R.id.tv_search_dan)
    TextView tvSearchDan;

    @BindView(R.id.imgv_clear_dan)
    ImageView imgvClearDan;

    /**
     * Array order is the tab order and its length is the page count; a tab's index plus one
     * becomes the type string passed to its page.
     */
    private String[] mTitles = {"运输中", "待收货", "待审核", "待支付", "支付中", "支付失败","已完成","已取消"};


    @Override
    public int getLayoutContentId() {
        return R.layout.old_fragment_waybill;
    }

    @Override
    public void initView(View view) {

        // The child fragment manager nests the page fragments under this fragment, so their
        // lifecycle follows it.
        mViewPager.setAdapter(new WayBillTypePagerAdapter(getChildFragmentManager()));

        // The strip is attached after the adapter is set, since it reads titles and count from the
        // pager's adapter.
        mPagerSlidingTabStrip.setViewPager(mViewPager);

        mViewPager.setCurrentItem(0);


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the third and fourth titles ("待审核" and "待支付") trigger a refresh broadcast
                // on selection; other tabs just show their existing page.
                if (position == 2 || position == 3) {
                    EventBus.getDefault().post(new RefreshEvent());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        tvSearchDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiddenUtils.hideOneInputMethod(getActivity(), edtSearchDan);
                // The term is trimmed and upper-cased before posting, e.g. " ab12 " becomes
                // "AB12", so the lookup is case-insensitive on input.
                String danNo = "" + edtSearchDan.getText().toString().trim().toUpperCase();
                EventBus.getDefault().post(new SearchDanEvent(danNo));
            }
        });

        edtSearchDan.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    HiddenUtils.hideOneInputMethod(getActivity(), edtSearchDan);
                    String danNo = "" + edtSearchDan.getText().toString().trim().toUpperCase();
                    EventBus.getDefault().post(new SearchDanEvent(danNo));
                    return true;
                }
                return false;
            }
        });


        imgvClearDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires onTextChanged below, which hides this button and
                // posts an empty search as well.
                edtSearchDan.setText("");
                HiddenUtils.hideOneInputMethod(getActivity(), edtSearchDan);
                EventBus.getDefault().post(new SearchDanEvent(""));
            }
        });

        edtSearchDan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while there is text; any edit that empties the
                // box, such as deleting the last character, posts an empty search.
                if (s.length() > 0) {
                    imgvClearDan.setVisibility(View.VISIBLE);
                } else {
                    imgvClearDan.setVisibility(View.GONE);
                    EventBus.getDefault().post(new SearchDanEvent(""));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void initData() {


    }


    /**
     * 运单类别
     */
    private class WayBillTypePagerAdapter extends FragmentStatePagerAdapter {

        public WayBillTypePagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the search text as it stands when the page is built, trimmed and
            // upper-cased as in the search handlers.
            String danNo = "" + edtSearchDan.getText().toString().trim().toUpperCase();
            // Type ids are one-based strings: position 0 gives "1" and position 7 gives "8".
            return ShenheFragment.getInstans(((position + 1) + ""), danNo);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page when the adapter
            // is notified of a change, so getItem runs again with the current search text.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Valid only for positions 0 to 7, the range getCount allows.
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }
    }


}
