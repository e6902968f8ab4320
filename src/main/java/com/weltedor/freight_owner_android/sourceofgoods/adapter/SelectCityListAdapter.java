/*
 * Lists the cities of one province for the area picker and tracks the selected city. setCityData
 * turns the city data into rows, selects the one whose code matches or else the first, scrolls to
 * it and returns that row's bean. updateCityData moves the selection to a tapped row and returns
 * its bean. Unlike the district and province adapters, it returns the bean itself rather than a
 * {code, name} array, and it returns null when the city list is null or empty.
 */
package com.weltedor.freight_owner_android.sourceofgoods.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.SelectAreaListDataBean;
import com.weltedor.tools.bean.CityListBean;

import java.util.ArrayList;
import java.util.List;

public class SelectCityListAdapter extends BaseQuickAdapter<SelectAreaListDataBean, BaseViewHolder> {


    public SelectCityListAdapter() {
        super(R.layout.item_select_area_list_city_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectAreaListDataBean item) {
        TextView tvItemInfo = helper.getView(R.id.tv_item_info);

        tvItemInfo.setText(item.getName());

        tvItemInfo.setTextColor(Color.parseColor(item.isSelected() ? "#FD5E01" : "#666666"));
    }

    public SelectAreaListDataBean setCityData(final RecyclerView rvView, final List<CityListBean.DataBean.CitysBean> citysList) {
        // With an empty code, nothing matches unless some city code is empty, so the first city is
        // selected.
        return this.setCityData(rvView, citysList, "");
    }

    public SelectAreaListDataBean setCityData(final RecyclerView rvView, final List<CityListBean.DataBean.CitysBean> citysList, String cityCodeId) {
        boolean noMatch = true; // 默认不匹配

        int defaultSelectedPosition = 0;

        SelectAreaListDataBean listDataBean = null;

        List<SelectAreaListDataBean> mCityData = new ArrayList<>();

        if (citysList != null && citysList.size() > 0) {
            for (int i = 0; i < citysList.size(); i++) {
                final CityListBean.DataBean.CitysBean citysBean = citysList.get(i);

                String cityCodeIdString = citysBean.getCityCodeId();

                String cityName = citysBean.getCityName();

                boolean isSelected = cityCodeId.equals(cityCodeIdString);// 是否被选中?

                // The third value is the city name only when the city has a regions list, and
                // empty when getRegions is null.
                SelectAreaListDataBean dataBean = new SelectAreaListDataBean(cityCodeIdString, cityName, citysBean.getRegions() == null ? "" : cityName, isSelected);

                mCityData.add(dataBean);

                // With duplicate codes, each matching row is flagged, but the last match decides
                // the returned bean and the scroll position.
                if (isSelected) {
                    listDataBean = dataBean;
                    defaultSelectedPosition = i;
                    noMatch = false;
                }
            }
            if (noMatch) { // 没有匹配到?
                SelectAreaListDataBean dataBean = mCityData.get(0);
                dataBean.setSelected(true);
                listDataBean = dataBean;
            }
        }
        // A null or empty list clears the rows, skips scrolling and leaves listDataBean null.
        setNewData(mCityData);
        if (getData().size() > 0) {
            rvView.scrollToPosition(defaultSelectedPosition);
        }
        return listDataBean;
    }

    public SelectAreaListDataBean updateCityData(int position) {
        // After the loop only the tapped row is selected, and the whole list is redrawn; position
        // must be a valid index.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(false);
        }
        SelectAreaListDataBean listDataBean = getData().get(position);
        listDataBean.setSelected(true);
        notifyDataSetChanged();

        return listDataBean;
    }

}
