/*
 * Lists provinces for the area picker, marking the selected one through both its text color and
 * its background's selected state. setProvinceData builds rows from province data, skipping names
 * that contain 台湾. It selects the row whose code matches, or else the first, scrolls to it and
 * returns {code, name}. updateProvinceData moves the selection when a row is tapped and returns
 * the same pair.
 */
package com.weltedor.freight_owner_android.sourceofgoods.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.SelectAreaListDataBean;
import com.weltedor.freight_owner_android.old.action.SelectAreaAction;
import com.weltedor.tools.bean.CityListBean;

import java.util.ArrayList;
import java.util.List;

public class SelectProvinceListAdapter extends BaseQuickAdapter<SelectAreaListDataBean, BaseViewHolder> implements SelectAreaAction {

    /**
     * Binds rows to the province item layout and hands a default code to setNormalCodeInfo from
     * SelectAreaAction.
     */
    public SelectProvinceListAdapter() {
        super(R.layout.item_select_area_list_province_data);
        setNormalCodeInfo("110000");
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectAreaListDataBean item) {
        LinearLayout llBackground = helper.getView(R.id.ll_item_background);
        TextView tvItemInfo = helper.getView(R.id.tv_item_info);

        // Sets the background view's selected state, so a state-dependent background in the layout
        // reflects the selection.
        llBackground.setSelected(item.isSelected());
        tvItemInfo.setText(item.getName());

        tvItemInfo.setTextColor(item.isSelected() ?
                Color.parseColor("#FD5E01") :
                Color.parseColor("#666666"));
    }

    public String[] setProvinceData(final RecyclerView rvView, final List<CityListBean.DataBean> beanList) {
        return this.setProvinceData(rvView, beanList, "");
    }

    public String[] setProvinceData(final RecyclerView rvView, final List<CityListBean.DataBean> beanList, String provinceCode) {
        String[] selectedInfo = {"", ""};

        boolean noMatch = true; //默认不匹配

        int defaultSelectedPosition = 0;

        List<SelectAreaListDataBean> mProvinceData = new ArrayList<>();

        if (beanList != null && beanList.size() > 0) {
            for (int i = 0; i < beanList.size(); i++) {
                final CityListBean.DataBean dataBean = beanList.get(i);
                String provinceName = dataBean.getProvinceName();

                // Skipped entries add no row, so row indices fall behind data indices from that
                // point on.
                if (provinceName.contains("台湾")) { // 不添加台湾省
                    continue;
                }

                String provinceCodeId = dataBean.getProvinceCodeId();
                boolean isSelected = provinceCode.equals(provinceCodeId);// 是否被选中?
                mProvinceData.add(new SelectAreaListDataBean(provinceCodeId, provinceName, isSelected));

                if (isSelected) {
                    selectedInfo[0] = provinceCodeId;
                    selectedInfo[1] = provinceName;
                    // Uses the row index rather than i because skipped provinces shift the rows;
                    // if data index 3 is skipped, data index 5 becomes row 4.
                    defaultSelectedPosition = mProvinceData.size() - 1;
                    noMatch = false;
                }
            }
            // No match, so the first added row is selected; defaultSelectedPosition is still 0 to
            // scroll to it.
            if (noMatch) { //没有匹配到?
                SelectAreaListDataBean bean = mProvinceData.get(0);
                bean.setSelected(true);
                selectedInfo[0] = bean.getCode();
                selectedInfo[1] = bean.getName();
            }
        }
        // A null or empty list clears the rows, skips scrolling and returns {"", ""}.
        setNewData(mProvinceData);
        if (getData().size() > 0) {
            rvView.scrollToPosition(defaultSelectedPosition);
        }
        return selectedInfo;
    }

    public String[] updateProvinceData(int position) {
        String[] selectedInfo = {"", ""};

        // Clears every flag so only the tapped row ends up selected, then redraws all rows;
        // position must be a valid index.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(false);
        }

        SelectAreaListDataBean bean = getData().get(position);
        bean.setSelected(true);
        notifyDataSetChanged();

        selectedInfo[0] = bean.getCode();
        selectedInfo[1] = bean.getName();

        return selectedInfo;
    }

}
