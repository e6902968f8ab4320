/*
 * Shows a pop-up grid that drills from province to city to area and reports the chosen names on
 * confirm. configData turns the CityListBean tree into nested RegionalSelectionListDataBean lists
 * of type 1, 2 and 3 and shows the top level. onItemClick either drills into an item's next list
 * or toggles the item as the final pick. onClick handles cancel, confirm, reset and back, and both
 * handlers share the selected-name fields, mNowType and the cached province and city lists.
 * configData must run first, because reset and back reload mProvinceData.
 */
package com.weltedor.freight_owner_android.sourceofgoods.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.sourceofgoods.adapter.RegionalSelectionListAdapter;
import com.weltedor.freight_owner_android.sourceofgoods.bean.RegionalSelectionListDataBean;
import com.weltedor.tools.bean.CityListBean;

import java.util.ArrayList;
import java.util.List;

public class RegionalSelectionFilterPop extends PopupWindow implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener {

    /**
     * Starts empty rather than null, so the listener gets empty strings for levels the user never
     * picked.
     */
    private String mSelectedProvince="";
    private String mSelectedCity="";
    private String mSelectedArea="";

    private final RegionalSelectionListAdapter mListAdapter;
    private final TextView tvBackFujian;
    private final TextView tvSelectFujian;
    /**
     * mProvinceData holds the whole tree built by configData; mSelectedCityData holds the city
     * list of the last tapped province, kept so back from the area grid can return to it.
     */
    private List<RegionalSelectionListDataBean> mProvinceData, mSelectedCityData;

    /**
     * 1 while the province or city grid is shown, 2 once a city has been drilled into its areas;
     * back reads it to decide how far to step up.
     */
    private int mNowType=1;

    private final OnItemSelectedListener LISTENER;

    public RegionalSelectionFilterPop(Context context, OnItemSelectedListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_fujin_homefrag, null),ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.LISTENER=listener;
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setAnimationStyle(R.style.pupopWindowAnimation);
        View contentView=getContentView();

        tvSelectFujian=contentView.findViewById(R.id.tv_select_adress_fujin);
        tvSelectFujian.setOnClickListener(this);
        tvBackFujian=contentView.findViewById(R.id.tv_back_fujin);
        tvBackFujian.setOnClickListener(this);
        Button btCancelFujin = contentView.findViewById(R.id.bt_clear_fujin);
        btCancelFujin.setText("取消");
        btCancelFujin.setOnClickListener(this);
        contentView.findViewById(R.id.bt_ok_fujin).setOnClickListener(this);
        RecyclerView rvFujian=contentView.findViewById(R.id.rv_adress_fujin);
        // Four items per row.
        rvFujian.setLayoutManager(new GridLayoutManager(context,4));
        mListAdapter=new RegionalSelectionListAdapter();
        rvFujian.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(this);
    }

    /**
     * Each province becomes a type 1 bean holding its cities as type 2 beans, and each city holds
     * its areas as type 3 beans. A province whose city list is null, or a city whose region list
     * is null, is left out entirely. An empty list still yields a bean with an empty next level,
     * so tapping it drills into an empty grid. Calling again replaces the whole tree.
     */
    public void configData(List<CityListBean.DataBean> provinceList) {
        mProvinceData=new ArrayList<>();
        for(int x=0;x<provinceList.size();x++) {
            CityListBean.DataBean data=provinceList.get(x);
            List<CityListBean.DataBean.CitysBean> citys=data.getCitys();
            if(citys!=null) {
                List<RegionalSelectionListDataBean> nextProvinceList=new ArrayList<>();
                for(int y=0;y<citys.size();y++) {
                    CityListBean.DataBean.CitysBean cityBean=citys.get(y);
                    List<CityListBean.DataBean.CitysBean.RegionsBean> regions=cityBean.getRegions();
                    if(regions!=null) {
                        List<RegionalSelectionListDataBean> nextCityList=new ArrayList<>();
                        for(int z=0;z<regions.size();z++) {
                            CityListBean.DataBean.CitysBean.RegionsBean areaBean=regions.get(z);
                            nextCityList.add(new RegionalSelectionListDataBean(3,areaBean.getRegionName()));
                        }
                        nextProvinceList.add(new RegionalSelectionListDataBean(2,cityBean.getCityName(),nextCityList));
                    }
                }
                mProvinceData.add(new RegionalSelectionListDataBean(1,data.getProvinceName(),nextProvinceList));
            }
        }
        mListAdapter.setNewData(mProvinceData);
    }

    @Override
    public void onClick(View view) {
        final int id=view.getId();
        if(id==R.id.bt_clear_fujin) {
            // Cancel dismisses without notifying the listener.
            dismiss();
        }else if(id==R.id.bt_ok_fujin) {
            // Confirm sends whatever is held now, with unpicked levels as empty strings: a
            // province and city picked with no area give (province, city, "").
            dismiss();
            if(LISTENER!=null) {
                LISTENER.onItemSelected(mSelectedProvince,mSelectedCity,mSelectedArea);
            }
        }else if(id==R.id.tv_select_adress_fujin) {
            // Tapping the header label clears every pick and returns to the province grid.
            mSelectedProvince="";
            mSelectedCity="";
            mSelectedArea="";
            tvBackFujian.setVisibility(View.GONE);
            tvSelectFujian.setVisibility(View.GONE);
            mNowType=1;
            mListAdapter.updateData(mProvinceData);
        }else if(id==R.id.tv_back_fujin) {
            // Back always drops the city and area picks, then moves up one level.
            mSelectedCity="";
            mSelectedArea="";
            // From the area grid, back returns to the cached city list of the current province and
            // resets mNowType to 1, so a second back lands on the province grid.
            if(mNowType==2) {
                mNowType=1;
                tvSelectFujian.setText(mSelectedProvince);
                mListAdapter.updateData(mSelectedCityData);
            }else {
                // From the city grid, back clears the province too and hides both header views.
                tvBackFujian.setVisibility(View.GONE);
                tvSelectFujian.setVisibility(View.GONE);
                mSelectedProvince="";
                mListAdapter.updateData(mProvinceData);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RegionalSelectionListDataBean selectedData=mListAdapter.getSelectedData(position);
        int type=selectedData.getType();
        // A tapped province clears earlier city and area picks, since they belonged to the
        // previous province.
        if(type==1) {
            final List<RegionalSelectionListDataBean> nextData=selectedData.getNextData();
            mSelectedCityData=nextData;
            mSelectedCity="";
            mSelectedArea="";
            if(nextData!=null) {
                tvBackFujian.setVisibility(View.VISIBLE);
                mSelectedProvince=selectedData.getContent();
                tvSelectFujian.setVisibility(View.VISIBLE);
                tvSelectFujian.setText(mSelectedProvince);
                mListAdapter.updateData(mSelectedCityData);
            }else {
                // isSelected is read before setSelectedItem receives that prior state, so the name
                // is cleared if the item was already selected and taken otherwise: tapping an
                // unselected X gives province X, and tapping it again empties the province and
                // hides the label.
                boolean selected=selectedData.isSelected();
                mListAdapter.setSelectedItem(position,selected);
                mSelectedProvince=selected?"":selectedData.getContent();
                if(TextUtils.isEmpty(mSelectedProvince)) {
                    tvSelectFujian.setVisibility(View.GONE);
                }else {
                    tvSelectFujian.setVisibility(View.VISIBLE);
                    tvSelectFujian.setText(mSelectedProvince);
                }
            }
        }else if(type==2){
            final List<RegionalSelectionListDataBean> nextData=selectedData.getNextData();
            mSelectedArea="";
            // Drilling into a city's areas sets mNowType to 2, so back returns to this city list.
            if(nextData!=null) {
                mSelectedCity=selectedData.getContent();
                tvSelectFujian.setText(mSelectedProvince+" "+mSelectedCity);
                mListAdapter.updateData(nextData);
                mNowType=2;
            }else {
                // Uses the same prior-state toggle as for provinces; when the city is cleared, the
                // label falls back to the province alone.
                boolean selected=selectedData.isSelected();
                mListAdapter.setSelectedItem(position,selected);
                mSelectedCity=selected?"":selectedData.getContent();
                if(TextUtils.isEmpty(mSelectedCity)) {
                    tvSelectFujian.setText(mSelectedProvince);
                }else {
                    tvSelectFujian.setText(mSelectedProvince+" "+mSelectedCity);
                }
            }
        }else {
            // Any type other than 1 or 2 is handled as an area and toggled by its prior selected
            // state. The label shows province, city and, when picked, the area, joined by spaces.
            boolean selected=selectedData.isSelected();
            mListAdapter.setSelectedItem(position,selected);
            mSelectedArea=selected?"":selectedData.getContent();
            if(TextUtils.isEmpty(mSelectedArea)) {
                tvSelectFujian.setText(mSelectedProvince+" "+mSelectedCity);
            }else {
                tvSelectFujian.setText(mSelectedProvince+" "+mSelectedCity+" "+mSelectedArea);
            }
        }
    }

    /**
     * Receives the three names on confirm; any of them may be empty.
     */
    public interface OnItemSelectedListener{
        void onItemSelected(String provinceName,String cityName,String areaName);
    }
}
