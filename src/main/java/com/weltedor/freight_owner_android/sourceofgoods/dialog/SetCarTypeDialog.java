/*
 * Shows a full-width bottom dialog where the user picks vehicle lengths and vehicle types from two
 * lists loaded from the server. showDialog stores the previous choice and requests the lists; only
 * after both come back non-empty are ccList and cxList refilled and show called. onStart then
 * resets both grids and maps the stored comma-joined strings back to list indices. The OK button
 * checks the selection and hands comma-joined names, or the typed length, to OnOkClickListener as
 * a CarTypeData. Both adapters report selections as index strings into ccList and cxList, so the
 * lists must not change while the dialog is open.
 */
package com.weltedor.freight_owner_android.sourceofgoods.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.RvCarTypeAdapter;
import com.weltedor.freight_owner_android.sourceofgoods.bean.ShippingDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.request.GetShippingDataRequest;
import com.weltedor.tools.dialog.LoadingDialog;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.GsonUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * describe：底部弹窗，设置车型
 */
public class SetCarTypeDialog extends AppCompatDialog {

    /**
     * Used for the grid layout managers, the network request and the input method service.
     */
    private final Context mContext;
    /**
     * Final and refilled in place on each load, so the field keeps pointing at the list handed to
     * mCcAdapter in onCreate; cxList works the same way for mCxAdapter.
     */
    private final List<String> ccList;
    private final List<String> cxList;
    private RvCarTypeAdapter mCcAdapter;
    private RvCarTypeAdapter mCxAdapter;
    private OnCancelClickListener mOnCancelClickListener;
    private OnOkClickListener mOnOkClickListener;
    private EditText mEtChangOther;
    /**
     * Previous selection given to showDialog and read back in onStart; when null, nothing is
     * preselected.
     */
    private CarTypeData mCarTypeData;

    public SetCarTypeDialog(Context context) {
        super(context, R.style.bottom_dialog);
        mContext = context;
        ccList = new ArrayList<>();
        cxList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs once, before the first onStart, so both adapters and mEtChangOther exist by the
        // time onStart uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set_car_type_dialog);
        TextView tvTitle = findViewById(R.id.tv_name_title_pop);
        TextView tvCancel = findViewById(R.id.tv_cancle_title_pop);
        TextView tvOk = findViewById(R.id.tv_ok_title_pop);

        Objects.requireNonNull(tvTitle).setText("用车类型");
        // Hides the keyboard and dismisses the dialog before notifying the listener, so the
        // listener runs with the dialog already closed.
        Objects.requireNonNull(tvCancel).setOnClickListener(v -> {
            hideOneInputMethod(mEtChangOther);
            dismiss();
            if (mOnCancelClickListener != null) {
                mOnCancelClickListener.onCancelClick();
            }
        });

        Objects.requireNonNull(tvOk).setOnClickListener(v -> {
            hideOneInputMethod(mEtChangOther);

            List<String> carPos = mCcAdapter.getSelPosition(); // 车长
            List<String> typePos = mCxAdapter.getSelPosition(); // 车型

            // Checks run in a fixed order (length, typed length, type) and each failure returns
            // early, leaving the dialog open.
            if (carPos.size() == 0) {
                ToastUtils.show(0, "请选择车长");
                return;
            }
            // A visible input field means an entry containing "其他" is selected, so its trimmed
            // text must not be empty.
            if (mEtChangOther.getVisibility() == View.VISIBLE && DataUtils.isNullString(mEtChangOther.getText().toString().trim())) {
                ToastUtils.show(0, "请输入其他车长");
                return;
            }
            if (typePos.size() == 0) {
                ToastUtils.show(0, "请选择车型");
                return;
            }

            // The typed text replaces the whole joined length selection; for example, typed "5.5"
            // gives carLength "5.5" even if other lengths were also selected.
            String carLength = mEtChangOther.getVisibility() == View.VISIBLE ? mEtChangOther.getText().toString().trim() : dataStitching(ccList, carPos);
            if (mOnOkClickListener != null) {
                mOnOkClickListener.onOkClick(new CarTypeData(carLength, dataStitching(cxList, typePos)));
            }
            // Reached only after all checks pass and the listener, if set, has been called.
            dismiss();
        });

        mEtChangOther = findViewById(R.id.et_chang_other);

        // 车长
        RecyclerView rvChang = findViewById(R.id.rv_chang);
        mCcAdapter = new RvCarTypeAdapter(ccList, new ArrayList<>());
        if (rvChang != null) {
            // Both grids show four items per row.
            rvChang.setLayoutManager(new GridLayoutManager(mContext, 4));
            rvChang.setAdapter(mCcAdapter);
        }
        mCcAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 根据选中的车长数据判断是否选中了"其他"，选中则显示输入框，否则隐藏并清空输入框
            hideOneInputMethod(mEtChangOther);
            // Updates the selection first, so the loop below sees the state after this click.
            mCcAdapter.upDataSelPosition(position);
            // 获取用户选中的车长数据
            List<String> carPos = mCcAdapter.getSelPosition();
            // Each selected entry sets the visibility in turn, so the entry examined last decides:
            // for ["2","0"] where index 2 contains "其他", index 0 comes last, so the field is
            // hidden and cleared. With an empty selection the field keeps its previous state.
            for (String s : carPos) {
                // Uses contains, so any label that includes "其他" opens the input field.
                if (ccList.get(Integer.parseInt(s)).contains("其他")) {
                    mEtChangOther.setVisibility(View.VISIBLE);
                } else {
                    mEtChangOther.setVisibility(View.GONE);
                    mEtChangOther.setText("");
                }
            }
        });

        // 车型
        RecyclerView rvXing = findViewById(R.id.rv_xing);
        mCxAdapter = new RvCarTypeAdapter(cxList, new ArrayList<>());
        if (rvXing != null) {
            rvXing.setLayoutManager(new GridLayoutManager(mContext, 4));
            rvXing.setAdapter(mCxAdapter);
        }
        mCxAdapter.setOnItemClickListener((adapter, view, position) -> {
            hideOneInputMethod(mEtChangOther);
            mCxAdapter.upDataSelPosition(position);
        });

        // Anchors the dialog to the bottom, full width with no decor padding, and as tall as its
        // content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);//可以指定弹窗位置
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        // Runs on every show, so state from the previous show is cleared before the stored choice
        // is restored.
        super.onStart();
        mEtChangOther.setVisibility(View.GONE);
        mEtChangOther.setText("");
        mCcAdapter.upDataSelPosition2(); // 初始化车长数据
        mCxAdapter.upDataSelPosition2(); // 初始化车型数据
        if (mCarTypeData != null) {
            // 当有数据时，同步数据
            String carLength = mCarTypeData.getCarLength(); // 车长
            // Splits on the same comma that dataStitching uses to join, so a joined value maps
            // back to separate labels.
            String[] ccArr = carLength.split(",");
            List<String> ccPos = new ArrayList<>(); // 接收根据车长匹配到的数据下标集合
            // Cleared once a value finds no match, which stops the remaining values from being
            // processed.
            boolean flag = true;
            for (String s : ccArr) {
                if (!flag) {
                    break;
                }
                // The loop runs to i == size on purpose. Reaching that index means the value
                // matched no entry.
                for (int i = 0; i <= ccList.size(); i++) {
                    if (i == ccList.size()) {
                        // 进入到这里说明遍历完成，但仍然未得到匹配数据，则自动选取"其他"
                        // 清空选长数据集合，防止数据错乱
                        ccPos.clear();
                        // Selects the last entry, taken to be the "其他" item, drops any earlier
                        // matches, and puts the whole stored length string in the field. For
                        // ccList ["4.2","6.8","其他"] and carLength "5.5", ccPos becomes ["2"] and
                        // the field shows "5.5".
                        i--;
                        ccPos.add(String.valueOf(i));
                        mEtChangOther.setText(carLength);
                        mEtChangOther.setVisibility(View.VISIBLE);
                        flag = false;
                        break;
                    }
                    if (s.equals(ccList.get(i))) {
                        ccPos.add(String.valueOf(i));
                        break;
                    }
                }
            }
            mCcAdapter.setSelectedItem(ccPos);

            String carType = mCarTypeData.getCarType(); // 车型
            String[] cxArr = carType.split(",");
            List<String> cxPos = new ArrayList<>();
            for (String s : cxArr) {
                // Type values with no matching entry are skipped without error, so only the known
                // types are reselected.
                for (int i = 0; i < cxList.size(); i++) {
                    if (s.equals(cxList.get(i))) {
                        cxPos.add(String.valueOf(i));
                        break;
                    }
                }
            }
            mCxAdapter.setSelectedItem(cxPos);
        }
    }

    /**
     * The dialog does not open at once; this::show runs only after the request succeeds with both
     * lists non-empty. The lists are fetched again on every call.
     */
    public void showDialog(CarTypeData carTypeData, LoadingDialog loadingDialog) {
        this.mCarTypeData = carTypeData;
        getCarLengthAndCarModelData(loadingDialog, this::show);
    }

    /**
     * describe：获取车长和车型数据
     */
    private void getCarLengthAndCarModelData(LoadingDialog loadingDialog, ShowCallBack showCallBack) {
        NetUtils.getInstance().startRequest(new GetShippingDataRequest(mContext), loadingDialog, data -> {
            // Parses the raw response with Gson into ShippingDataBean before reading the
            // dictionary lists.
            ShippingDataBean shippingDataBean = GsonUtils.format(data, ShippingDataBean.class);
            ShippingDataBean.DataBean.DicMapBean dicMapBean = shippingDataBean.getData().getDicMap();

            // 车长数据
            List<String> carLengthList = dicMapBean.getCarLengthList();
            // 车型数据
            List<String> carTypeList = dicMapBean.getCarTypeList();
            // Both lists must be non-empty. Otherwise the current lists stay as they are, a toast
            // is shown and the dialog never opens.
            if (carLengthList.size() > 0 && carTypeList.size() > 0) {
                ccList.clear();
                ccList.addAll(carLengthList);
                cxList.clear();
                cxList.addAll(carTypeList);
                if (showCallBack != null) {
                    showCallBack.showDialog();
                }
            } else {
                ToastUtils.show(2, "数据加载异常，请联系客服处理");
            }
        });
    }

    /**
     * describe：数据拼接
     */
    private String dataStitching(List<String> carLengthList, List<String> selectPos) {
        StringBuilder s = new StringBuilder();
        for (int i = 0, len = selectPos.size(); i < len; i++) {
            s.append(carLengthList.get(Integer.parseInt(selectPos.get(i))));
            if ((i + 1) != len) {
                s.append(",");
            }
        }
        return s.toString();
    }

    /**
     * describe：获取车长和车型数据后显示弹窗的回调
     */
    private interface ShowCallBack {
        void showDialog();
    }

    /**
     * Collects the listeners and applies them in create; each create call builds a new dialog.
     * Listeners left unset stay null, which the click handlers check for.
     */
    public static class Builder {
        private final Context mContext;
        private OnCancelClickListener mCancelClick;
        private OnOkClickListener mOkClick;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder cancelClickListener(OnCancelClickListener listener) {
            this.mCancelClick = listener;
            return this;
        }

        public Builder okClickListener(OnOkClickListener listener) {
            this.mOkClick = listener;
            return this;
        }

        public SetCarTypeDialog create() {
            SetCarTypeDialog dialog = new SetCarTypeDialog(mContext);
            dialog.setOnCancelClickListener(mCancelClick);
            dialog.setOnOkClickListener(mOkClick);
            return dialog;
        }
    }

    /**
     * describe：隐藏软键盘
     */
    private void hideOneInputMethod(View... views) {
        for (View v : views) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            v.clearFocus();
        }
    }

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.mOnCancelClickListener = onCancelClickListener;
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.mOnOkClickListener = onOkClickListener;
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public interface OnOkClickListener {
        void onOkClick(CarTypeData carTypeData);
    }

    /**
     * Immutable result of the dialog. carType is always comma-joined labels; carLength is either
     * comma-joined labels or free text typed by the user.
     */
    public static class CarTypeData {
        private final String carLength; // 车长
        private final String carType; // 车型

        public CarTypeData(String carLength, String carType) {
            this.carLength = carLength;
            this.carType = carType;
        }

        public String getCarLength() {
            return carLength;
        }

        public String getCarType() {
            return carType;
        }
    }
}
