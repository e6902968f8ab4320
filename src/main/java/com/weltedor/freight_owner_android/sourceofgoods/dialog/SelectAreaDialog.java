/*
 * Lets the user pick a province, city and area from three linked lists in a bottom sheet, and
 * hands the chosen area code with the three names to a StatusCallBack on confirm. show(name, code)
 * seeds the selection, deriving province and city codes from the area code; onStart then builds
 * the lists from data given through setData, or fetches the data once and offers it back through
 * saveData. processAreaData and the click handlers go through the adapters from province to city
 * to area and store the code and name each adapter returns, so the selection fields follow the
 * latest choice in each list.
 */
package com.weltedor.freight_owner_android.sourceofgoods.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.SelectAreaListDataBean;
import com.weltedor.freight_owner_android.request.GetProvincesRequest;
import com.weltedor.freight_owner_android.sourceofgoods.adapter.SelectAreaListAdapter;
import com.weltedor.freight_owner_android.sourceofgoods.adapter.SelectCityListAdapter;
import com.weltedor.freight_owner_android.sourceofgoods.adapter.SelectProvinceListAdapter;
import com.weltedor.tools.bean.CityListBean;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：地址选择 Dialog，可以让用户选择浙江省、绍兴市、越城区等数据
 */
public class SelectAreaDialog extends AppCompatDialog {

    /**
     * Used to build the list layout managers.
     */
    private final Context mContext;
    private StatusCallBack mStatusCallBack;
    private TextView mTvNameTitlePop;
    private SelectProvinceListAdapter mProvinceDataListAdapter;
    private SelectCityListAdapter mCityDataListAdapter;
    private SelectAreaListAdapter mAreaDataListAdapter;
    /**
     * 显示的数据
     */
    private List<CityListBean.DataBean> mData;
    /**
     * The six code and name fields hold the current selection: show seeds them, and the adapters'
     * results overwrite them.
     */
    private String mProvinceCode;
    private String mProvinceName;
    private String mCityCode;
    private String mCityName;
    private String mAreaCode;
    private String mAreaName;
    /**
     * Applied to the title view on every start.
     */
    private String mTitle;
    private RecyclerView mRvProvince;
    private RecyclerView mRvCity;
    private RecyclerView mRvArea;

    /**
     * Builds the dialog without a callback; one can be attached later through setStatusCallBack.
     */
    public SelectAreaDialog(@NonNull Context context) {
        this(context, null);
    }

    public SelectAreaDialog(@NonNull Context context, StatusCallBack mStatusCallBack) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        this.mStatusCallBack = mStatusCallBack;
    }

    /**
     * The province handler uses the city and area adapters and lists set up further down in this
     * method; that works because clicks only arrive after onCreate has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_area);
        // 名称
        mTvNameTitlePop = findViewById(R.id.tv_name_title_pop);
        // 取消
        findViewById(R.id.tv_cancle_title_pop).setOnClickListener(v -> SelectAreaDialog.this.dismiss());
        // 确定
        findViewById(R.id.tv_ok_title_pop).setOnClickListener(view -> {
            // Confirm closes the dialog first, then passes mAreaCode and the names in the order
            // province, city, area; the city entry is the bean's hidden name, not its display
            // name.
            SelectAreaDialog.this.dismiss();
            if (mStatusCallBack != null) {
                mStatusCallBack.getSelectedData(mAreaCode, new String[]{
                        mProvinceName,
                        mCityName,
                        mAreaName
                });
            }
        });
        // 省
        mRvProvince = findViewById(R.id.rv_province);
        mRvProvince.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mProvinceDataListAdapter = new SelectProvinceListAdapter();
        mRvProvince.setAdapter(mProvinceDataListAdapter);
        // A province pick takes the city the adapter selects in the new city list, then the area
        // it selects in that city, with the city's code and name used to build the area list's
        // header array.
        mProvinceDataListAdapter.setOnItemClickListener((adapter, view, position) -> {
            String[] tempData = mProvinceDataListAdapter.updateProvinceData(position);
            mProvinceCode = mProvinceDataListAdapter.getCode(tempData);
            mProvinceName = mProvinceDataListAdapter.getName(tempData);
            // 切换市
            List<CityListBean.DataBean.CitysBean> tempCityBeanList = getSelectProvinceContainCityData(mProvinceCode);
            SelectAreaListDataBean tempDataBean = mCityDataListAdapter.setCityData(mRvCity, tempCityBeanList);
            mCityCode = tempDataBean.getCode();
            mCityName = tempDataBean.getHideName();
            // 切换区
            String[] finalSelected = mAreaDataListAdapter.setAreaData(
                    mRvArea,
                    getSelectCityContainAreaData(tempCityBeanList, mCityCode),
                    mAreaDataListAdapter.generateAreaInfoArray(mCityCode,tempDataBean.getName())
            );
            mAreaCode = mAreaDataListAdapter.getCode(finalSelected);
            mAreaName = mAreaDataListAdapter.getName(finalSelected);
        });

        // 市
        mRvCity = findViewById(R.id.rv_city);
        mRvCity.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mCityDataListAdapter = new SelectCityListAdapter();
        mRvCity.setAdapter(mCityDataListAdapter);
        // A city pick reloads only the area list, looking the city up through the currently stored
        // province code.
        mCityDataListAdapter.setOnItemClickListener((adapter, view, position) -> {
            SelectAreaListDataBean tempDataBean = mCityDataListAdapter.updateCityData(position);
            mCityCode = tempDataBean.getCode();
            mCityName = tempDataBean.getHideName();
            // 切换区
            String[] finalSelected = mAreaDataListAdapter.setAreaData(
                    mRvArea,
                    getSelectCityContainAreaData(getSelectProvinceContainCityData(mProvinceCode), mCityCode),
                    mAreaDataListAdapter.generateAreaInfoArray(mCityCode,tempDataBean.getName())
            );
            mAreaCode = mAreaDataListAdapter.getCode(finalSelected);
            mAreaName = mAreaDataListAdapter.getName(finalSelected);
        });

        // 区
        mRvArea = findViewById(R.id.rv_area);
        mRvArea.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAreaDataListAdapter = new SelectAreaListAdapter();
        mRvArea.setAdapter(mAreaDataListAdapter);
        // An area pick changes only the area code and name; province and city stay as they are.
        mAreaDataListAdapter.setOnItemClickListener((adapter, view, position) -> {
            String[] tempData = mAreaDataListAdapter.updateAreaData(position);
            mAreaCode = mAreaDataListAdapter.getCode(tempData);
            mAreaName = mAreaDataListAdapter.getName(tempData);
        });
        /* 设置屏幕自适应 */
        Window tempWindow = getWindow();
        // Dialog 重力方向
        tempWindow.setGravity(Gravity.BOTTOM);
        // 去掉内边距，设置白色背景
        tempWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Zero padding and a white background let the lists span the full width without the
        // theme's window margins.
        tempWindow.getDecorView().setBackgroundResource(android.R.color.white);
        WindowManager.LayoutParams tempAttributes = tempWindow.getAttributes();
        tempAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is 80% of the screen, e.g. a 2000 px screen gives a 1600 px sheet.
        tempAttributes.height = (int) (WindowUtils.getScreenHeight(getContext()) * 0.8f);
        tempWindow.setAttributes(tempAttributes);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Setting the title here means setDialogTitle takes effect if it is called before show.
        mTvNameTitlePop.setText(mTitle);
        // Once data exists it is reused, so only the first start without setData sends a request.
        if (mData != null) {
            processAreaData();
        } else {
            getAreaData();
        }
    }

    /**
     * describe：设置回调对象
     *
     * @param mStatusCallBack 回调对象
     */
    public void setStatusCallBack(StatusCallBack mStatusCallBack) {
        this.mStatusCallBack = mStatusCallBack;
    }

    /**
     * describe：设置显示的列表数据
     *
     * @param mData 显示的列表数据
     */
    public void setData(List<CityListBean.DataBean> mData) {
        // Callers can pass data saved earlier through saveData so no request is needed; the list
        // is stored as given.
        this.mData = mData;
    }

    /**
     * describe：设置列表的名称
     *
     * @param title 列表的名称
     */
    public void setDialogTitle(String title) {
        mTitle = title;
    }

    /**
     * describe：显示 Dialog
     *
     * @param initAreaName 需要显示的地区名称
     * @param initCityCode 需要显示的地区程序码
     */
    public void show(String initAreaName, String initCityCode) {
        // 处理初值
        if (DataUtils.isNullString(initAreaName)) {
            // Empty input falls back to a fixed default area name and code.
            initAreaName = "东城区";
        }
        if (DataUtils.isNullString(initCityCode)) {
            initCityCode = "110101";
        }
        // initCityCode must have at least four characters or substring throws. For "123456" the
        // province code becomes "120000" and the city code "123400", unless checkAreaData matches,
        // in which case the whole code is used as the city code.
        mProvinceCode = initCityCode.substring(0, 2) + "0000";
        if (checkAreaData(initCityCode)) {
            mCityCode = initCityCode;
        } else {
            mCityCode = initCityCode.substring(0, 4) + "00";
        }
        // The incoming name and code are kept so processAreaData can preselect that area.
        mAreaName = initAreaName;
        mAreaCode = initCityCode;
        // 显示 Dialog
        show();
    }

    /**
     * describe：检查当前的地区程控码是否属于需要直接选择的地区
     *
     * @param code 需要判断的地区程控码
     * @return 是否需要直接选择
     */
    private boolean checkAreaData(String code) {
        // True when the code starts with one of these four prefixes, so show uses the full code as
        // the city code.
        return code.startsWith("4190")
                || code.startsWith("4290")
                || code.startsWith("4690")
                || code.startsWith("6590");
    }


    /**
     * describe：获取 省、市、区数据
     */
    private void getAreaData() {
        // The response is copied into a new list, offered to the callback for reuse, then used to
        // fill the lists.
        NetUtils.getInstance().startRequest(new GetProvincesRequest(getContext()), jsonStr -> {
            CityListBean tempCityListBean = GsonUtils.format(jsonStr, CityListBean.class);
            mData = new ArrayList<>();
            mData.addAll(tempCityListBean.getData());
            if (mStatusCallBack != null) {
                mStatusCallBack.saveData(mData);
            }
            processAreaData();
        });
    }


    /**
     * describe：初始化数据，显示数据
     */
    private void processAreaData() {
        // With no data, the lists and the seeded selection are left unchanged.
        if (mData.size() > 0) {
            // 设置省级数据
            String[] tempProvinceAreaData = mProvinceDataListAdapter
                    .setProvinceData(mRvProvince, mData, mProvinceCode);
            // 拿到相关信息
            mProvinceCode = mProvinceDataListAdapter.getCode(tempProvinceAreaData);
            mProvinceName = mProvinceDataListAdapter.getName(tempProvinceAreaData);
            // 通过省份码查找对应的城市数据
            List<CityListBean.DataBean.CitysBean> tempCityBeanList =
                    getSelectProvinceContainCityData(mProvinceCode);
            // 设置城市数据
            SelectAreaListDataBean tempCityAreaDataBean = mCityDataListAdapter
                    .setCityData(mRvCity, tempCityBeanList, mCityCode);
            mCityCode = tempCityAreaDataBean.getCode();
            mCityName = tempCityAreaDataBean.getHideName();
            List<CityListBean.DataBean.CitysBean.RegionsBean> tempAreaDataBeanList =
                    getSelectCityContainAreaData(tempCityBeanList, mCityCode);

            // 生成当前市的信息数组
            String[] tempShowCityNameList = mAreaDataListAdapter
                    .generateAreaInfoArray(mCityCode, tempCityAreaDataBean.getName());
            // 设置对应的区数据
            String[] tempAreaAreaData;
            // For these four city codes the area is preselected by name (flag true); for all
            // others it is preselected by code (flag false).
            if ("441900".equals(mCityCode) || "442000".equals(mCityCode)
                    || "460400".equals(mCityCode) || "620200".equals(mCityCode)) {
                // 这些城市按区名定位选中项
                tempAreaAreaData = mAreaDataListAdapter
                        .setAreaData(mRvArea, tempAreaDataBeanList, mAreaName,
                                true, tempShowCityNameList);
            } else {
                tempAreaAreaData = mAreaDataListAdapter
                        .setAreaData(mRvArea, tempAreaDataBeanList, mAreaCode,
                                false, tempShowCityNameList);
            }
            // The adapter's final area selection replaces the seeded code and name, so confirm
            // reports what the list shows.
            mAreaCode = mAreaDataListAdapter.getCode(tempAreaAreaData);
            mAreaName = mAreaDataListAdapter.getName(tempAreaAreaData);
        }
    }


    /**
     * describe：通过省份程序码获取对应省级区域下的城市数据
     *
     * @param provinceCode 需要直接查询的省份程序码
     * @return 对应省级区域下的城市数据
     */
    @Nullable
    private List<CityListBean.DataBean.CitysBean> getSelectProvinceContainCityData(String provinceCode) {
        // Linear scan returning the first province whose id matches; null when nothing matches,
        // and that null is passed to the city adapter.
        if (mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                CityListBean.DataBean tempDataBean = mData.get(i);
                if (provinceCode.equals(tempDataBean.getProvinceCodeId())) {
                    return tempDataBean.getCitys();
                }
            }
        }
        return null;
    }

    /**
     * describe：通过城市程序码获取对应城市下的区数据
     *
     * @param dataBeanList 城市数据列表
     * @param cityCode     需要直接查询的城市程序码
     * @return 对应城市下的区数据
     */
    @Nullable
    private List<CityListBean.DataBean.CitysBean.RegionsBean> getSelectCityContainAreaData(
            List<CityListBean.DataBean.CitysBean> dataBeanList,
            String cityCode
    ) {
        // Same first-match scan over cities; a null or empty list also gives null.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                CityListBean.DataBean.CitysBean tempDataBean = dataBeanList.get(i);
                if (cityCode.equals(tempDataBean.getCityCodeId())) {
                    return tempDataBean.getRegions();
                }
            }
        }
        return null;
    }

    /**
     * Receives the confirmed choice and, optionally, the fetched data so a caller can pass it back
     * through setData on later showings.
     */
    public interface StatusCallBack {

        /**
         * describe：获取被选择后的数据
         *
         * @param cityCodeId     选择的地区代码
         * @param provinceCities 省，市，地区的数据
         */
        void getSelectedData(String cityCodeId, String[] provinceCities);

        /**
         * describe：拿到初始地址信息
         *
         * @param cityBeanList 请求到的初始地址信息
         */
        default void saveData(List<CityListBean.DataBean> cityBeanList) {
        }

    }
}
