/*
 * Shows a filter popup for goods sources and hands the chosen filters to an OnConfirmListener. The
 * three option grids (zx, cc, cx) start empty and are filled on the first showPop from a
 * shipping-data request, each with "全部" at position 0 and preselected; later calls reuse them. The
 * source code field autocompletes from history kept in SourceCodeHelper. The constructor opens
 * both connections, and entries are added on the keyboard's done action or on confirm, then
 * re-read into mData and wrapped in a new ArrayAdapter. onClick turns the selections and text
 * fields into strings and codes, dismisses the popup, then calls the listener.
 */
package com.weltedor.freight_owner_android.sourceofgoods.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeRadioGroup;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.RvCarTypeAdapter;
import com.weltedor.freight_owner_android.sourceofgoods.bean.ShippingDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.helper.SourceCodeHelper;
import com.weltedor.freight_owner_android.sourceofgoods.request.GetShippingDataRequest;
import com.weltedor.tools.base.BasePopupWindow;
import com.weltedor.tools.dialog.LoadingDialog;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.log.LogUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.toast.ToastUtils;
import com.weltedor.tools.watcher.DefaultTextWatcher;
import com.weltedor.tools.widget.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FilterMorePopupWindow extends BasePopupWindow {

    /**
     * Loading dialog handed to the network request in showPop.
     */
    private LoadingDialog LOADING;
    private OnConfirmListener LISTENER;

    private ShapeRadioGroup mRgStateTypeArea;
    private ShapeRadioGroup mRgIsAutoArea;
    private RecyclerView mRvVehicleTypeList;
    private RecyclerView mRvNeedCarLengthList;
    private ClearEditText mEtOtherCarLength;
    private AutoCompleteTextView mEtGoodsSourceCode;
    private RecyclerView mRvNeedCarModelList;
    private ClearEditText mEtShipperGoodsFromPeople;
    private ClearEditText mEtShipperGoodsToPeople;

    /**
     * Option texts for the three grids; they are final and filled in place by showPop, with "全部"
     * at index 0 once loaded.
     */
    private final List<String> zxList;
    private final List<String> ccList;
    private final List<String> cxList;

    private RvCarTypeAdapter zxAdapter;
    private RvCarTypeAdapter ccAdapter;
    private RvCarTypeAdapter cxAdapter;
    private SourceCodeHelper database;
    private ArrayAdapter<String> adapter;
    /**
     * History entries backing the source code dropdown; replaced by a fresh query after each
     * successful insert or clear.
     */
    private List<String> mData;
    private ImageView mDeleteDatabase;

    public FilterMorePopupWindow(Context context, LoadingDialog LOADING, OnConfirmListener LISTENER) {
        super(context);
        this.LOADING = LOADING;
        this.LISTENER = LISTENER;
        this.zxList = new ArrayList<>();
        this.ccList = new ArrayList<>();
        this.cxList = new ArrayList<>();
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_filter_more_pop, null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setAnimationStyle(R.style.pupopWindowAnimation);
        setBackgroundDrawable(new ColorDrawable(OtherUtils.formatColorRes(getContext(), R.color.c_transparent)));
        setBackgroundDimAmount(0f);

        mRgStateTypeArea = findViewById(R.id.rg_state_type_area);
        mRgIsAutoArea = findViewById(R.id.rg_is_auto_area);
        mRvVehicleTypeList = findViewById(R.id.rv_vehicle_type_list);
        mRvNeedCarLengthList = findViewById(R.id.rv_need_car_length_list);
        mEtOtherCarLength = findViewById(R.id.et_other_car_length);
        mEtGoodsSourceCode = findViewById(R.id.et_goods_source_code);
        mRvNeedCarModelList = findViewById(R.id.rv_need_car_model_list);
        mEtShipperGoodsFromPeople = findViewById(R.id.et_shipper_goods_from_people);
        mEtShipperGoodsToPeople = findViewById(R.id.et_shipper_goods_to_people);
        mDeleteDatabase = findViewById(R.id.delete_database);

        setOnClickListener(R.id.btn_cancel, R.id.btn_confirm, R.id.delete_database);

        // Changing either radio group hides the keyboard for all four text fields, as do taps on
        // the three grids below.
        mRgStateTypeArea.setOnCheckedChangeListener((group, checkedId) -> {
            hideKeyboard(mEtGoodsSourceCode);
            hideKeyboard(mEtOtherCarLength);
            hideKeyboard(mEtShipperGoodsFromPeople);
            hideKeyboard(mEtShipperGoodsToPeople);
        });

        mRgIsAutoArea.setOnCheckedChangeListener((group, checkedId) -> {
            hideKeyboard(mEtGoodsSourceCode);
            hideKeyboard(mEtOtherCarLength);
            hideKeyboard(mEtShipperGoodsFromPeople);
            hideKeyboard(mEtShipperGoodsToPeople);
        });

        database = SourceCodeHelper.createDatabase(getActivity());
        // Both connections are opened here because queryAll reads through the cached read
        // connection and cleanAll through the cached write one, and neither opens it itself.
        database.openDbRead();
        database.openDbWrite();

        mData = new ArrayList<>();
        // The empty list from the line above is discarded, so the dropdown starts with every
        // stored entry.
        mData = database.queryAll();
        adapter = new ArrayAdapter<>(getActivity(), R.layout.layout_dropdown_item, mData);
        mEtGoodsSourceCode.setAdapter(adapter);

        initList();
    }

    private void initList() {
        // The mode grid uses three columns; the length and type grids below use four.
        mRvVehicleTypeList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        zxAdapter = new RvCarTypeAdapter(zxList, new ArrayList<>());
        mRvVehicleTypeList.setAdapter(zxAdapter);
        mRvVehicleTypeList.setNestedScrollingEnabled(false);
        zxAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            hideKeyboard(mEtGoodsSourceCode);
            hideKeyboard(mEtOtherCarLength);
            hideKeyboard(mEtShipperGoodsFromPeople);
            hideKeyboard(mEtShipperGoodsToPeople);
            zxAdapter.upDataSelPosition1(position);
        });

        mEtGoodsSourceCode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(mEtGoodsSourceCode);
                // Entries are trimmed and upper-cased before storing, so " ab12 " becomes "AB12".
                String sourceCodeResult = v.getText().toString().trim().toUpperCase();
                long result = database.insertSql(sourceCodeResult);
                // -1 means the insert failed, for example because "AB12" is already stored in the
                // UNIQUE column, so the dropdown is left as it is; otherwise the list is reloaded
                // and a new adapter is set.
                if (result != -1) {
                    mData = database.queryAll();
                    adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, mData);
                    mEtGoodsSourceCode.setAdapter(adapter);
                }
                // Returning true consumes the done action; other actions fall through to default
                // handling.
                return true;
            }
            return false;
        });

        mEtGoodsSourceCode.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString().trim().toUpperCase();
                // The clear-history icon shows only when stored history exists, as last loaded
                // into mData, and the field holds non-blank text.
                if (mData.size() > 0 && string.length() > 0) {
                    mDeleteDatabase.setVisibility(View.VISIBLE);
                } else {
                    mDeleteDatabase.setVisibility(View.GONE);
                }
            }
        });

        mDeleteDatabase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (database != null) {
                    // Relies on the write connection opened in the constructor; the following
                    // query returns an empty list, which empties the dropdown.
                    database.cleanAll();
                    mData = database.queryAll();
                    adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, mData);
                    mEtGoodsSourceCode.setAdapter(adapter);
                    mDeleteDatabase.setVisibility(View.GONE);
                    ToastUtils.show(3, "已清除历史记录");
                }
            }
        });

        mRvNeedCarLengthList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        ccAdapter = new RvCarTypeAdapter(ccList, new ArrayList<>());
        mRvNeedCarLengthList.setAdapter(ccAdapter);
        mRvNeedCarLengthList.setNestedScrollingEnabled(false);
        ccAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            hideKeyboard(mEtGoodsSourceCode);
            hideKeyboard(mEtOtherCarLength);
            hideKeyboard(mEtShipperGoodsFromPeople);
            hideKeyboard(mEtShipperGoodsToPeople);

            ccAdapter.upDataSelPosition1(position);
            // Each selected position sets the visibility in turn, so the entry that comes last in
            // getSelPosition decides. With selections "2" then "5", where only position 5 contains
            // "其他", the field ends visible; in the reverse order it ends hidden. With nothing
            // selected the visibility stays as it was.
            for (String s : ccAdapter.getSelPosition()) {
                if (ccList.get(Integer.parseInt(s)).contains("其他")) {
                    mEtOtherCarLength.setVisibility(View.VISIBLE);
                } else {
                    mEtOtherCarLength.setVisibility(View.GONE);
                }
            }
        });

        mRvNeedCarModelList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        cxAdapter = new RvCarTypeAdapter(cxList, new ArrayList<>());
        mRvNeedCarModelList.setAdapter(cxAdapter);
        mRvNeedCarModelList.setNestedScrollingEnabled(false);
        cxAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            hideKeyboard(mEtGoodsSourceCode);
            hideKeyboard(mEtOtherCarLength);
            hideKeyboard(mEtShipperGoodsFromPeople);
            hideKeyboard(mEtShipperGoodsToPeople);
            cxAdapter.upDataSelPosition1(position);
        });

    }

    public void showPop(View view) {
        // Only the length and type lists are checked; once both are loaded the popup opens without
        // another request.
        if (ccList.size() > 0 && cxList.size() > 0) {
            showAsDropDown(view);
        } else {
            NetUtils.getInstance().startRequest(
                    new GetShippingDataRequest(getContext()),
                    LOADING,
                    (object) -> {
                        ShippingDataBean bean = GsonUtils.format(object, ShippingDataBean.class);
                        ShippingDataBean.DataBean.DicMapBean dicMap = bean.getData().getDicMap();

                        List<String> modesList = dicMap.getModesList();
                        List<String> carLengthList = dicMap.getCarLengthList();
                        List<String> carTypeList = dicMap.getCarTypeList();

                        // All three lists must be non-empty. Otherwise a toast is shown, the popup
                        // stays closed and the lists keep their previous contents (empty on the
                        // first call), so the next showPop requests again.
                        if (modesList.size() > 0 && carLengthList.size() > 0 && carTypeList.size() > 0) {
                            zxList.clear();
                            zxList.add("全部");
                            zxList.addAll(modesList);
                            // Position 0 is the "全部" entry added just above, so each grid starts
                            // on "全部".
                            zxAdapter.upDataSelPosition1(0);

                            ccList.clear();
                            ccList.add("全部");
                            ccList.addAll(carLengthList);
                            ccAdapter.upDataSelPosition1(0);

                            cxList.clear();
                            cxList.add("全部");
                            cxList.addAll(carTypeList);
                            cxAdapter.upDataSelPosition1(0);

                            showAsDropDown(view);
                        } else {
                            ToastUtils.show(2, "数据加载异常，请联系客服处理");
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            List<String> zxSelPositionList = zxAdapter.getSelPosition();
            List<String> ccSelPositionList = ccAdapter.getSelPosition();
            List<String> cxSelPositionList = cxAdapter.getSelPosition();

            // Blocks confirm while the other-length field is shown but empty, leaving the popup
            // open.
            if (mEtOtherCarLength.getVisibility() == View.VISIBLE && DataUtils.isNullString(mEtOtherCarLength.getText())) {
                ToastUtils.show(1, "请输入其他车长");
                return;
            }

            // This default is kept if reading the mode selection fails.
            String zxText = "全部";
            StringBuilder ccSb = new StringBuilder();
            StringBuilder cxSb = new StringBuilder();

            // Selections are position strings that index into the lists. If zx has no selection,
            // get(0) throws before the loops, so both joined strings stay empty; any exception is
            // only printed and confirm goes on.
            try {
                zxText = zxList.get(Integer.parseInt(zxSelPositionList.get(0)));
                for (int i = 0; i < ccSelPositionList.size(); i++) {
                    // Positions "1" and "3" give ccList.get(1) + "," + ccList.get(3), with no
                    // comma after the last entry.
                    ccSb.append(ccList.get(Integer.parseInt(ccSelPositionList.get(i))));
                    if (i < ccSelPositionList.size() - 1) {
                        ccSb.append(",");
                    }
                }

                for (int i = 0; i < cxSelPositionList.size(); i++) {
                    cxSb.append(cxList.get(Integer.parseInt(cxSelPositionList.get(i))));
                    if (i < cxSelPositionList.size() - 1) {
                        cxSb.append(",");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mEtOtherCarLength.getVisibility() == View.VISIBLE) {
                // A visible other-length field replaces the grid texts entirely with its trimmed
                // text.
                ccSb = new StringBuilder(Objects.requireNonNull(mEtOtherCarLength.getText()).toString().trim());
            }

            int stateType;
            int stateCheckedId = mRgStateTypeArea.getCheckedRadioButtonId();
            if (stateCheckedId == R.id.rb_state_normal) {
                stateType = 0;
            } else if (stateCheckedId == R.id.rb_state_sold_out) {
                stateType = 1;
            } else if (stateCheckedId == R.id.rb_state_reviewed) {
                stateType = 3;
            } else {
                // Any other id, including -1 when nothing is checked, maps to 2, while reviewed
                // maps to 3.
                stateType = 2;
            }

            int isAuto;
            int isAutoCheckedId = mRgIsAutoArea.getCheckedRadioButtonId();
            if (isAutoCheckedId == R.id.rb_is_auto_all) {
                isAuto = -1;
            } else if (isAutoCheckedId == R.id.rb_is_auto_only) {
                isAuto = 0;
            } else {
                // Anything other than the two named buttons, including no check, gives 1.
                isAuto = 1;
            }

            String shipperGoodsFromPeople = "";
            String shipperGoodsToPeople = "";

            if (!DataUtils.isNullString(mEtShipperGoodsFromPeople.getText())) {
                shipperGoodsFromPeople = Objects.requireNonNull(mEtShipperGoodsFromPeople.getText()).toString().trim();
            }

            if (!DataUtils.isNullString(mEtShipperGoodsToPeople.getText())) {
                shipperGoodsToPeople = Objects.requireNonNull(mEtShipperGoodsToPeople.getText()).toString().trim();
            }

            // The popup is dismissed before the listener runs, and also when no listener is set.
            dismiss();

            if (LISTENER != null) {
                String sourceCodeResult = "";
                if (!mEtGoodsSourceCode.getText().toString().equals("")) {
                    LogUtils.getInstance().showErrorLog("货源编码为:" + mEtGoodsSourceCode.getText().toString());
                    // Unlike the done action, the raw text is stored and passed on without
                    // trimming or upper-casing, so " ab" here and "AB" there become two rows;
                    // nothing is saved when no listener is set.
                    sourceCodeResult = mEtGoodsSourceCode.getText().toString();

                    //写入数据库
                    long result = database.insertSql(sourceCodeResult);
                    if (result != -1) {
                        mData = database.queryAll();
                        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, mData);
                        mEtGoodsSourceCode.setAdapter(adapter);
                    }
                }

                // A blank source code is passed as "", and empty from/to fields as empty strings.
                LISTENER.onConfirm(
                        sourceCodeResult,
                        stateType,
                        isAuto,
                        zxText,
                        ccSb.toString(),
                        cxSb.toString(),
                        shipperGoodsFromPeople,
                        shipperGoodsToPeople);
            }
        }
    }

    /**
     * Values arrive as built by onClick: stateTypeArea is 0, 1, 2 or 3, isAutoArea is -1, 0 or 1,
     * vehicleType is a single text, and the two list parameters are comma-joined texts, or the
     * typed other length in place of the lengths.
     */
    public interface OnConfirmListener {

        /**
         * 点击确定按钮回调
         *
         * @param sourceCodeCodeDescribe  货源编码
         * @param stateTypeArea           状态
         * @param needCarLengthList       要求车长
         * @param needCarModelList        要求车型
         */
        void onConfirm(String sourceCodeCodeDescribe,
                       int stateTypeArea,
                       int isAutoArea,
                       String vehicleType,
                       String needCarLengthList,
                       String needCarModelList,
                       String shipperGoodsFromPeople,
                       String shipperGoodsToPeople);
    }
}
