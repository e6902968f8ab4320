/*
 * Lets the user pick one location and returns it to the calling screen. A tap on the map drops a
 * marker and starts a reverse-geocode lookup, while typed keywords start a nationwide POI search;
 * both callbacks refill the shared `list` that backs the RecyclerView. The single `marker` is the
 * shared "current point": confirm, the radius circle and the re-geocode on an emptied search box
 * all require it to be visible. Confirming sends the selected entry's address, coordinates and
 * adcode back with result code 222 and finishes. The MapView needs its lifecycle calls forwarded
 * from the matching activity callbacks, which the last four overrides do.
 */
package com.weltedor.freight_owner_android.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.AdressAdapter;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.AdressEntity;
import com.weltedor.freight_owner_android.utils.HiddenUtils;
import com.weltedor.freight_owner_android.utils.LocationUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择经纬度
 */
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener,
        AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, AMap.OnMapClickListener {

    private MapView mapSelect;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    /**
     * Set to false after the first non-null fix so that only that first fix moves the camera;
     * later fixes leave the user's view alone.
     */
    private boolean firstLocation = true;
    private ImageView imgvBackSelect, imgvClearSelect;
    private TextView tvOkSelect, tvFanweiSelect;
    private EditText edtSelect;
    private RecyclerView rvAddressSelect;
    /**
     * Backing list for `adressAdapter`, so it is mutated in place and followed by
     * notifyDataSetChanged. A POI search fills it with unselected entries, while a reverse geocode
     * replaces it with one selected entry. The `select` flag is what the OK button reads.
     */
    private List<AdressEntity> list = new ArrayList<>();
    private AdressAdapter adressAdapter;


    private GeocodeSearch geocoderSearch;//逆地理编码
    private String province;//省
    private String city;//市
    private String area;//区
    /**
     * Set in onRegeocodeSearched: the formatted address minus its province+city+district prefix,
     * or the township when that prefix does not match.
     */
    private String detail;//角标后面信息


    /**
     * The most recent POI query. onPoiSearched compares each result's query against it, so
     * responses from earlier keystrokes that arrive late are dropped without touching the list.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * At most one marker is on the map. It is removed and re-added on each map tap or list pick.
     */
    private Marker marker;
    /**
     * Radius overlay drawn around the marker by the range button. It is removed whenever the
     * marker is replaced, so it never points at a stale position.
     */
    private Circle circle;

    @Override
    public int getLayoutContentId() {
        return R.layout.old_activity_select_address;
    }

    /**
     * Left empty; this screen's views and listeners are set up in onCreate instead.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * The MapView must receive onCreate with the saved state before getMap is used. All listeners
     * are attached here, so no callback can fire before its views and `geocoderSearch` exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapSelect = findViewById(R.id.map_select);
        tvFanweiSelect = findViewById(R.id.tv_fanwei_select);

        mapSelect.onCreate(savedInstanceState);// 此方法必须重写

        if (aMap == null) {
            aMap = mapSelect.getMap();
        }
        //设置地图模式为标准地图
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);


        imgvBackSelect = findViewById(R.id.imgv_back_select);
        imgvClearSelect = findViewById(R.id.imgv_clear_adress);
        tvOkSelect = findViewById(R.id.tv_ok_select);

        rvAddressSelect = findViewById(R.id.rv_address_send);
        edtSelect = findViewById(R.id.edt_select);

        imgvClearSelect.setOnClickListener(this);
        imgvBackSelect.setOnClickListener(this);
        tvOkSelect.setOnClickListener(this);
        tvFanweiSelect.setOnClickListener(this);
        rvAddressSelect.setLayoutManager(new LinearLayoutManager(SelectAddressActivity.this));

        //设置定位样式
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE); //定位一次，并将视角移到定位点
        // The location dot is hidden, so the only visible effect of a fix is the one-time camera
        // move in onMyLocationChange.
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false隐藏定位蓝点并不进行定位，默认是false。
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMapClickListener(this);
        // One GeocodeSearch instance serves every reverse-geocode request. Its results all arrive
        // in onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);


        //搜索栏刷新
        edtSelect.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the box has text. The text is trimmed by
                // neither branch, so a single space still counts as text.
                if (s.length() > 0) {
                    edtSelect.requestFocus();
                    imgvClearSelect.setVisibility(View.VISIBLE);
                } else {
                    edtSelect.clearFocus();
                    imgvClearSelect.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Every non-empty edit starts a new search with the untrimmed text, page 0, at
                // most 10 items. Emptying the box instead re-geocodes the marker's point, so the
                // list goes back to the marker's single selected address.
                if (s.toString().length() > 0) {
                    query = new PoiSearch.Query(s.toString(), "", "");
                    // keyWord表示搜索字符串，
                    //第二个参数表示POI搜索类型，二者选填其一，
                    //POI搜索类型共分为以下20种：汽车服务|汽车销售|
                    //汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|
                    //住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|
                    //金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施
                    //cityCode表示POI搜索区域，（这里可以传空字符串，空字符串代表全国在全国范围内进行搜索）
                    query.setPageSize(10);// 设置每页最多返回多少条poiitem
                    query.setPageNum(0);//设置查询页码
                    poiSearch = new PoiSearch(SelectAddressActivity.this, query);
                    poiSearch.setOnPoiSearchListener(SelectAddressActivity.this);
                    poiSearch.searchPOIAsyn();
                } else {
                    if (marker != null && marker.isVisible()) {
                        LatLonPoint point = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);
                        // 200 is the search radius in metres around the point. GeocodeSearch.AMAP
                        // gives the point's coordinate system.
                        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
                        geocoderSearch.getFromLocationAsyn(query);
                    }
                }
            }

        });
        edtSelect.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returns true only for the search action, so other IME actions keep their default
                // handling.
                boolean isEnter = false;
                if (i == EditorInfo.IME_ACTION_SEARCH) {//修改回车键功能
                    // 先隐藏键盘
                    HiddenUtils.hideOneInputMethod(SelectAddressActivity.this, edtSelect);
                    // 在这里写搜索的操作
                    isEnter = true;
                    // Runs the same two branches as afterTextChanged, but on the trimmed text.
                    // Typing "  road" therefore searches "  road" while typing and "road" on the
                    // search key.
                    if (TextUtils.isEmpty(edtSelect.getText().toString().trim())) {
                        if (marker != null && marker.isVisible()) {
                            LatLonPoint point = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);
                            RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
                            geocoderSearch.getFromLocationAsyn(query);
                        }
                    } else {
                        query = new PoiSearch.Query(edtSelect.getText().toString().trim(), "", "");
                        // keyWord表示搜索字符串，
                        //第二个参数表示POI搜索类型，二者选填其一，
                        //POI搜索类型共分为以下20种：汽车服务|汽车销售|
                        //汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|
                        //住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|
                        //金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施
                        //cityCode表示POI搜索区域，（这里可以传空字符串，空字符串代表全国在全国范围内进行搜索）
                        query.setPageSize(10);// 设置每页最多返回多少条poiitem
                        query.setPageNum(0);//设置查询页码
                        poiSearch = new PoiSearch(SelectAddressActivity.this, query);
                        poiSearch.setOnPoiSearchListener(SelectAddressActivity.this);
                        poiSearch.searchPOIAsyn();
                    }
                }
                return isEnter;
            }
        });
        adressAdapter = new AdressAdapter(list);
        rvAddressSelect.setAdapter(adressAdapter);
        // Makes a single selection: every entry is cleared, the tapped one is set, the camera
        // zooms to 17 on it, and the marker is replaced. No reverse geocode runs here, so the
        // entry keeps its POI-formatted address.
        adressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HiddenUtils.hideOneInputMethod(SelectAddressActivity.this, edtSelect);
                //先将所有item的选中状态改为false，再将点击位置的item改为true
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(false);
                }
                list.get(position).setSelect(true);

                LatLng latLng = new LatLng(list.get(position).getLat(), list.get(position).getLon());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                if (marker != null && marker.isVisible()) {
                    marker.remove();
                }
                if (circle != null && circle.isVisible()) {
                    circle.remove();
                }
                marker = aMap.addMarker(new MarkerOptions().position(latLng).draggable(false).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.mapmarker))));
                marker.setPosition(latLng);
                adressAdapter.notifyDataSetChanged();
            }
        });
        // Checked once at creation, after the location layer is enabled. When the check fails,
        // control passes to LocationUtils.ShowLoaction.
        if (!LocationUtils.isLocServiceEnable(SelectAddressActivity.this)) {
            LocationUtils.ShowLoaction(this);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Only code 1000 is treated as success. A failure code, a null result or an empty page
        // each show the same "no information" toast, while a stale query is ignored silently.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    list.clear();
                    List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems != null && poiItems.size() > 0) {
                        for (int i = 0; i < poiItems.size(); i++) {
                            // Builds the text as province, city, district and POI title joined by
                            // single spaces. Each entry starts unselected and carries the POI's
                            // latitude, longitude and adcode for the confirm extras.
                            String newFormatAddress = poiItems.get(i).getProvinceName() + " " + poiItems.get(i).getCityName()
                                    + " " + poiItems.get(i).getAdName() + " " + poiItems.get(i).getTitle();
                            list.add(new AdressEntity(newFormatAddress, false,
                                    poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getLatLonPoint().getLongitude(),
                                    poiItems.get(i).getAdCode()));
                        }
                    } else {
                        ToastUtil.showToast(SelectAddressActivity.this, "暂未查询到信息");
                    }
                    adressAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.showToast(SelectAddressActivity.this, "暂未查询到信息");
            }
        } else {
            ToastUtil.showToast(SelectAddressActivity.this, "暂未查询到信息");
        }

    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onMyLocationChange(Location location) {
        // Null fixes are ignored, and they do not consume the first-location flag.
        if (location != null) {
            if (firstLocation) {
                //只在第一次定位时移动视角
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));// 设置当前地图显示为当前位置
                firstLocation = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back_select:
                finish();
                break;
            // Setting empty text triggers afterTextChanged, which re-geocodes the marker when one
            // is visible.
            case R.id.imgv_clear_adress:
                edtSelect.setText("");
                edtSelect.clearFocus();
                HiddenUtils.hideOneInputMethod(SelectAddressActivity.this, edtSelect);
                break;
            case R.id.tv_ok_select:
                // Confirm needs a non-empty list, a visible marker and a selected entry. The first
                // selected entry wins and goes out under the keys "adress", "lat", "lot" and
                // "code" with result code 222. A blank address, or no selection, shows a toast and
                // keeps the screen open.
                int poaition = -1;
                if (list.size() != 0 && marker != null && marker.isVisible()) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelect()) {
                            if (TextUtils.isEmpty(list.get(i).getAddress().toString().trim())) {
                                ToastUtil.showToast(SelectAddressActivity.this, "地址不能为空");
                                return;
                            }
                            Intent intent = new Intent();
                            intent.putExtra("adress", list.get(i).getAddress());
                            intent.putExtra("lat", list.get(i).getLat());
                            intent.putExtra("lot", list.get(i).getLon());
                            intent.putExtra("code", list.get(i).getCode());
                            setResult(222, intent);
                            poaition = i;
                            break;
                        }
                    }
                    if (-1 == poaition) {
                        ToastUtil.showToast(SelectAddressActivity.this, "您还未选择地址");
                        return;
                    }
                    finish();
                } else {
                    ToastUtil.showToast(SelectAddressActivity.this, "您还未选择地址");
                    return;
                }

                break;
            case R.id.tv_fanwei_select:
                if (aMap != null) {
                    if (marker != null && marker.isVisible()) {
                        if (circle != null && circle.isVisible()) {
                            circle.remove();
                        }
                        // Draws a 2000 m circle centred on the marker, with a fully transparent
                        // stroke and a translucent fill. Any previous circle is removed first, so
                        // repeated presses keep only one.
                        circle = aMap.addCircle(new CircleOptions().center(marker.getPosition())
                                .radius(2000).strokeWidth(1).strokeColor(Color.parseColor("#00000000"))
                                .fillColor(Color.parseColor("#556ca4ff")));
                    } else {
                        ToastUtil.showToast(SelectAddressActivity.this, "请先选择地址");
                    }
                }
                break;
        }
    }

    /**
     * 逆地理编码查询回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // The three parts are joined without spaces to match the formatted address. With province
        // "P", city "C", district "D" and formatted address "PCD Road 5", the prefix is "PCD", so
        // detail becomes " Road 5". The stored text is then "P C D  Road 5".
        if (rCode == 1000) {//返回成功
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {

                province = result.getRegeocodeAddress().getProvince();
                city = result.getRegeocodeAddress().getCity();
                area = result.getRegeocodeAddress().getDistrict();//市下面的区

                String dingwei = province + city + area;

                String formatAddress = result.getRegeocodeAddress().getFormatAddress();
                if (formatAddress.startsWith(dingwei)) {
                    detail = formatAddress.substring(dingwei.length(), formatAddress.length());
                } else {
                    detail = result.getRegeocodeAddress().getTownship();//乡镇
                }
                // Coordinates come from the query point, the tapped or marker position, not from
                // the address found within the 200 m radius.
                double lat = result.getRegeocodeQuery().getPoint().getLatitude();
                double lon = result.getRegeocodeQuery().getPoint().getLongitude();
                String code = result.getRegeocodeAddress().getAdCode();

                // Replaces all search results with one entry that is already selected, so OK works
                // right after a map tap without picking from the list.
                list.clear();
                list.add(new AdressEntity(province + " " + city + " " + area + " " + detail, true, lat, lon, code));
                adressAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    /**
     * Hides the keyboard, swaps the marker and drops the circle, then starts the lookup. The list
     * changes only when onRegeocodeSearched receives a success response. Until then it still holds
     * its previous entries.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (aMap != null) {
            HiddenUtils.hideOneInputMethod(SelectAddressActivity.this, edtSelect);
            edtSelect.clearFocus();
            if (marker != null && marker.isVisible()) {
                marker.remove();
            }

            if (circle != null && circle.isVisible()) {
                circle.remove();
            }
            marker = aMap.addMarker(new MarkerOptions().position(latLng).draggable(false).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.mapmarker))));
            marker.setPosition(latLng);
            LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
            RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle override calls super and then forwards the same event to the MapView,
        // which releases its map resources here.
        mapSelect.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes map rendering together with the activity.
        mapSelect.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapSelect.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the same bundle that onCreate later passes back
        // to mapSelect.onCreate.
        mapSelect.onSaveInstanceState(outState);
    }

}
