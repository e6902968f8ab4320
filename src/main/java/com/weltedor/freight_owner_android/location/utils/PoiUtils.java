/*
 * Runs AMap POI searches and input-tip lookups and turns their results into LocationDataBean lists
 * for a single OnPoiInfoListener. requestInputTipsAsyn keeps the province, city, area and code in
 * fields that onGetInputtips reads later, so a newer request relabels the answer to an older one.
 * POI results have their city name passed through LocationUtils.cityNameTransform. When no
 * listener is set, every result is dropped.
 */
package com.weltedor.freight_owner_android.location.utils;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.weltedor.freight_owner_android.location.bean.LocationDataBean;
import com.weltedor.freight_owner_android.location.listener.OnPoiInfoListener;
import com.weltedor.freight_owner_android.location.tag.SelectAreaTag;
import com.weltedor.tools.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class PoiUtils implements PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener {
    private static final String TAG = "PoiUtils";

    public static final int ERROR_CODE = -1;

    private final Context CONTEXT;

    private final LocationUtils UTILS;

    /**
     * A single Inputtips instance serves every lookup; each request swaps in its own query before
     * starting.
     */
    private final Inputtips INPUT_TIPS;

    private static final int AREA_RADIUS = 2000;

    private OnPoiInfoListener mOnPoiInfoListener;

    /**
     * These four fields are written by requestInputTipsAsyn and read when the tips come back.
     */
    private String provinceNameTemp;

    private String cityNameTemp;

    private String areaNameTemp;

    private String areaCodeTemp;

    public PoiUtils(Context context, LocationUtils utils) {
        CONTEXT = context;
        UTILS = utils;
        INPUT_TIPS = new Inputtips(context, new InputtipsQuery("", ""));
        INPUT_TIPS.setInputtipsListener(this);
    }

    public void setOnPoiInfoListener(OnPoiInfoListener listener) {
        mOnPoiInfoListener = listener;
    }

    public void removeOnPoiInfoListener() {
        mOnPoiInfoListener = null;
    }

    /**
     * Limits results to the categories in SelectAreaTag.SEARCH_TYPE, sorts them by distance and
     * asks for extended info; city and cityLimit decide whether results outside that city may
     * appear.
     */
    public PoiSearch.Query createPoiSearchQuery(String keyword, String city, boolean cityLimit, int pageSize) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, SelectAreaTag.SEARCH_TYPE, city);
        // 设置查询是否只返回当前城市的 POI
        query.setCityLimit(cityLimit);
        // 设置是否返回子 POI 列表
        query.requireSubPois(false);
        // 设置是否按照距离排序
        query.setDistanceSort(true);
        // 设置查询的相关扩展类型。
        query.setExtensions("all");

        query.setSpecial(false);
        // 设置每页返回多少条数据
        query.setPageSize(pageSize);
        return query;
    }

    /**
     * Each call uses a new PoiSearch; a null point means the search is not bounded to a circle. If
     * construction throws AMapException, the trace is printed and the listener receives no
     * callback.
     */
    public void searchPoiAsyn(PoiSearch.Query query, LatLonPoint latLonPoint) {
        try {
            PoiSearch poiSearch = new PoiSearch(CONTEXT, query);
            // 设置搜索区域（根据经纬度点，搜索范围半径，是否按照距离排序）
            if (null != latLonPoint) {
                // 设置搜索范围为 2000 米
                poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, AREA_RADIUS, true));
            }
            // 设置搜索监听器
            poiSearch.setOnPoiSearchListener(this);
            // 异步搜索
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects exactly three names in the order province, city, area; any other length returns
     * without a callback. cityCode is used both as the query city and later as the adcode every
     * kept tip must match.
     */
    public void requestInputTipsAsyn(String key, String[] areaNameArray, String cityCode) {
        if (null == INPUT_TIPS || 3 != areaNameArray.length) {
            return;
        }
        provinceNameTemp = areaNameArray[0];
        cityNameTemp = areaNameArray[1];
        areaNameTemp = areaNameArray[2];
        areaCodeTemp = cityCode;
        InputtipsQuery inputtipsQuery = new InputtipsQuery(key, cityCode);
        inputtipsQuery.setCityLimit(true);
        INPUT_TIPS.setQuery(inputtipsQuery);
        INPUT_TIPS.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int code) {
        if (null != mOnPoiInfoListener) {
            if (AMapException.CODE_AMAP_SUCCESS == code) {
                List<LocationDataBean> locationDataList = new ArrayList<>();
                if (null != list && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        Tip tip = list.get(i);
                        String id = tip.getPoiID();
                        LatLonPoint latLonPoint = tip.getPoint();
                        // A tip is kept only when its adcode equals the stored code and it has
                        // both a POI id and a point; its distance is set to 0.
                        if (tip.getAdcode().equals(areaCodeTemp) && !DataUtils.isNullString(id) && null != latLonPoint) {
                            String name = tip.getName();
                            String address = tip.getAddress();
                            LocationDataBean temp = new LocationDataBean(id, name, provinceNameTemp, cityNameTemp, areaNameTemp, areaCodeTemp, address, latLonPoint.getLatitude(), latLonPoint.getLongitude(), 0);
                            locationDataList.add(temp);
                        }
                    }
                }
                // Success is reported even when no tip passed the filter, in which case the list
                // is empty.
                mOnPoiInfoListener.onGetInputTipsSuccess(locationDataList);
            } else {
                mOnPoiInfoListener.onGetInputTipsFail(code);
            }
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        if (null != mOnPoiInfoListener) {
            if (AMapException.CODE_AMAP_SUCCESS == code) {
                List<LocationDataBean> locationDataList = new ArrayList<>();
                ArrayList<PoiItem> poiItems = poiResult.getPois();
                if (null != poiItems && poiItems.size() > 0) {
                    for (int i = 0; i < poiItems.size(); i++) {
                        PoiItem item = poiItems.get(i);
                        String areaName = item.getAdName();
                        LatLonPoint position = item.getLatLonPoint();
                        // The area name feeds cityNameTransform so that Chongqing results are
                        // split into urban and suburban by district suffix; the distance comes
                        // from the search item.
                        LocationDataBean temp = new LocationDataBean(item.getPoiId(), item.getTitle(), item.getProvinceName(), UTILS.cityNameTransform(item.getCityName(), areaName), areaName, item.getAdCode(), item.getSnippet(), position.getLatitude(), position.getLongitude(), item.getDistance());
                        locationDataList.add(temp);
                    }
                }
                mOnPoiInfoListener.onPoiSearchedSuccess(locationDataList);
            } else {
                mOnPoiInfoListener.onPoiSearchedFail(code);
            }
        }
    }

    /**
     * Nothing in this class starts single-item lookups, so this callback is left empty.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
