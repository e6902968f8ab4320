/*
 * Lists the districts of one city for the area picker and tracks which row is selected.
 * setAreaData rebuilds the rows from region data and marks the row that matches a code or a name.
 * If nothing matches it falls back to the first row, and if there is no region data it builds one
 * city-wide row from the callback; it then scrolls to the selection and returns {code, name}.
 * updateAreaData moves the selection when a row is tapped and returns the same pair. convert only
 * reads each row's selected flag to pick the text color.
 */
package com.weltedor.freight_owner_android.sourceofgoods.adapter;

import android.graphics.Color;
import android.text.TextUtils;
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

public class SelectAreaListAdapter extends BaseQuickAdapter<SelectAreaListDataBean, BaseViewHolder> implements SelectAreaAction {

    /**
     * Binds rows to the district item layout and hands a default code to setNormalCodeInfo from
     * SelectAreaAction.
     */
    public SelectAreaListAdapter() {
        super(R.layout.item_select_area_list_area_data);
        setNormalCodeInfo("110101");
    }

    /**
     * Selected rows get the highlight color and all others the grey text color; the text is the
     * bean's display name.
     */
    @Override
    protected void convert(BaseViewHolder helper, SelectAreaListDataBean item) {
        TextView tvItemInfo = helper.getView(R.id.tv_item_info);

        tvItemInfo.setText(item.getName());

        tvItemInfo.setTextColor(item.isSelected() ?
                Color.parseColor("#FD5E01") :
                Color.parseColor("#666666"));
    }

    /**
     * @param callback 地区列表为空时使用的城市信息, 格式: 0: 代码, 1: 名称
     * @return 返回选中的代码, 格式: 0: regionCodeId, 1: regionName
     */
    public String[] setAreaData(final RecyclerView rvView,
                                final List<CityListBean.DataBean.CitysBean.RegionsBean> regionsList,
                                String[] callback) {
        // Matches by code against an empty value, so unless some region code is empty, nothing
        // matches and the first region becomes selected.
        return this.setAreaData(rvView, regionsList, "", false, callback);
    }

    /**
     * 获取地区代码(通过地区名获取)
     *
     * @param regionCodeIdOrRegionName 可以是地区代码id或者地区名, 通过regionNameOrRegionCodeId进行判断: regionCodeIdOrRegionName的转类型
     * @param callback                 地区列表为空时使用的城市信息, 格式: 0: 代码, 1: 名称
     * @return 返回选中的代码, 格式: 0: regionCodeId, 1: regionName
     */
    public String[] setAreaData(final RecyclerView rvView,
                                final List<CityListBean.DataBean.CitysBean.RegionsBean> regionsList,
                                String regionCodeIdOrRegionName,
                                boolean regionNameOrRegionCodeId /*regionCodeIdOrRegionName的转类型, 是否是地区名?如果是地区名就根据地区名进行获取地区id,否则就根据id来获取*/,
                                String[] callback) {
        String[] selectedInfo = {"", ""};

        boolean noMatch = true; //默认不匹配

        int defaultSelectedPosition = 0;

        List<SelectAreaListDataBean> mRegionData = new ArrayList<>();

        if (regionsList != null && regionsList.size() > 0) {
            for (int i = 0; i < regionsList.size(); i++) {
                final CityListBean.DataBean.CitysBean.RegionsBean regionsBean = regionsList.get(i);

                String regionCodeId = regionsBean.getRegionCodeId();

                String regionName = regionsBean.getRegionName();

                // With the flag true the region name is compared, otherwise the code id; the match
                // must be exact, so a search value "A" selects only the row whose compared field
                // is exactly "A".
                boolean isSelected = (regionNameOrRegionCodeId ? regionName : regionCodeId).equals(regionCodeIdOrRegionName);// 是否被选中?

                mRegionData.add(new SelectAreaListDataBean(regionCodeId, regionName, isSelected));

                // If several rows match, each is flagged, but the returned info and the scroll
                // position come from the last match.
                if (isSelected) {
                    selectedInfo[0] = regionCodeId;
                    selectedInfo[1] = regionName;
                    defaultSelectedPosition = i;
                    noMatch = false;
                }
            }
            // No row matched, so the first row is selected; defaultSelectedPosition is still 0 and
            // the scroll lands on it.
            if (noMatch) { // 没有匹配到?
                SelectAreaListDataBean targetData = mRegionData.get(0);

                targetData.setSelected(true);

                selectedInfo[0] = targetData.getCode();
                selectedInfo[1] = targetData.getName();
            }
        } else {// 特殊情况(为空)

            // A null or empty list yields one placeholder row from callback, which must hold a
            // code at index 0 and a name at index 1; the row shows the name with the 全域 suffix,
            // but the returned name is callback[1] unchanged.
            String regionId = callback[0];//市辖区id
            String regionNameString = callback[1] + "全域"; // 全域地区名
            String regionNameLocal = callback[1]; //本地地区名

            mRegionData.add(new SelectAreaListDataBean(regionId, regionNameString, regionNameLocal, true));

            selectedInfo[0] = regionId;
            selectedInfo[1] = regionNameLocal;
        }

        // Replacing the data redraws every row; scrolling comes after so the position refers to
        // the new list, and it is skipped when there are no rows.
        setNewData(mRegionData);

        if (getData().size() > 0) {
            rvView.scrollToPosition(defaultSelectedPosition);
        }
        return selectedInfo;
    }

    /**
     * 地区信息被选中后再此进行状态刷新
     */
    public String[] updateAreaData(int position) {
        String[] selectedInfo = {"", ""};

        // Clears every flag first so only the tapped row stays selected, then redraws the whole
        // list; position must be a valid index into the current data.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(false);
        }
        SelectAreaListDataBean bean = getData().get(position);
        bean.setSelected(true);
        notifyDataSetChanged();

        selectedInfo[0] = bean.getCode();
        // Prefers the hidden name when one is set and falls back to the shown name otherwise.
        selectedInfo[1] = TextUtils.isEmpty(bean.getHideName()) ? bean.getName() : bean.getHideName();

        return selectedInfo;
    }

}
