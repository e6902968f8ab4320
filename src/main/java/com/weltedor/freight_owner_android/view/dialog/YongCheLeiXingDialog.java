/*
 * Presents a bottom dialog where the user picks a usage type from a radio group, plus entries from
 * two four-column grids filled with the server's car-length list (ccList) and car-type list
 * (cxList). A custom length can also be typed, and the choices go to an OnYongCheLeiXingListener.
 * onCreate binds views, sizes the window and, per the isAddAll flag, either fixes carUseType at 0
 * and hides the radio group and the ll_che_leixing layout, or shows them. It then requests the
 * lists. Only a code-0 reply runs initView, which creates the adapters that the confirm handler
 * reads.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.RvCarTypeAdapter;
import com.weltedor.freight_owner_android.bean.TypeEntity;
import com.weltedor.freight_owner_android.listener.OnYongCheLeiXingListener;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.HiddenUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用车类型选择弹框
 */

public class YongCheLeiXingDialog extends AppCompatDialog {
    private Activity context;

    @BindView(R.id.rg_yclx)
    RadioGroup rgYclx;
    @BindView(R.id.ll_che_leixing)
    LinearLayout llCheXing;
    @BindView(R.id.rv_cc)
    RecyclerView rvCc;
    @BindView(R.id.rv_cx)
    RecyclerView rvCx;
    //车长
    private RvCarTypeAdapter ccAdapter;
    //车型
    private RvCarTypeAdapter cxAdapter;
    //用车类型
    private int carUseType = -1;
    //车长
    private List<String> ccList = new ArrayList<>();
    //车型
    private List<String> cxList = new ArrayList<>();
    //点击确认回调
    private OnYongCheLeiXingListener onYongCheLeiXingListener;
    //是否需要全部
    private boolean xuAll = false;
    /**
     * This input is visible only when the length grid's selection handling finds a label
     * containing 其他. Confirm relies on that visibility to decide whether to require the typed text
     * and whether to use it in place of the grid labels.
     */
    @BindView(R.id.et_chang_other) EditText edtQitaChang;

    /**
     * isAddAll true appends 全部 to both lists and presets carUseType to 0, so the usage-type check
     * on confirm passes without any radio choice.
     */
    public YongCheLeiXingDialog(Activity context, OnYongCheLeiXingListener onYongCheLeiXingListener, boolean isAddAll) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.onYongCheLeiXingListener = onYongCheLeiXingListener;
        this.xuAll = isAddAll;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_yongcheleixing);
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        // Both dimensions are MATCH_PARENT and gravity is BOTTOM, combined with the bottom_dialog
        // style passed to super.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);


        // Since carUseType starts at -1, the radio group is the only way to set it in the other
        // mode. The values 1 and 2 can only come from rb_zc and rb_ld while the group is shown.
        if (xuAll) {
            carUseType = 0;
            rgYclx.setVisibility(View.GONE);
            llCheXing.setVisibility(View.GONE);
        } else {
            rgYclx.setVisibility(View.VISIBLE);
            llCheXing.setVisibility(View.VISIBLE);
        }
        // The grids get no adapters until this request succeeds, and onViewClicked's confirm path
        // reads those adapters, so it depends on this call having worked.
        getTypeData();
    }

    //获取分类数据
    private void getTypeData() {
        HttpParams params = new HttpParams();
        params.put("shipperId", RxSPTool.getString(getContext(), "shipperid"));
        OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/dic/getTypes",context, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int code = jsonObject.getInt("code");
                    // Any other code leaves both lists empty and the grids without adapters, and
                    // shows no message.
                    if (code == 0) {
                        // The whole response object is parsed into TypeEntity, so both lists are
                        // read from the top level of the JSON. A null list keeps the empty
                        // default.
                        TypeEntity typeEntity = new Gson().fromJson(jsonObject.toString(), TypeEntity.class);
                        if (typeEntity.getCarLengthList() != null) {
                            ccList = typeEntity.getCarLengthList();
                        }

                        if (typeEntity.getCarTypeList() != null) {
                            cxList = typeEntity.getCarTypeList();
                        }
                        // 全部 goes last, so its position equals the server list's size; for
                        // example, five server lengths put it at position 5.
                        if (xuAll) {
                            cxList.add("全部");
                            ccList.add("全部");
                        }
                        // initView must run after the lists are final, because the adapters are
                        // built on these list instances and the click handlers index into them.
                        initView();
                    }
                } catch (Exception e) {
                    // A malformed body is only logged; the grids stay unbuilt and no toast
                    // appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(context, context.getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void initView() {
        // Choosing a radio button also closes the keyboard and drops focus from the custom-length
        // input. Ids other than rb_zc and rb_ld leave carUseType unchanged.
        rgYclx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                HiddenUtils.hideOneInputMethod(context,edtQitaChang);
                edtQitaChang.clearFocus();
                switch (checkedId) {
                    case R.id.rb_zc:
                        carUseType = 1;
                        break;
                    case R.id.rb_ld:
                        carUseType = 2;
                        break;
                    default:
                        break;
                }
            }
        });

        //车长
        rvCc.setLayoutManager(new GridLayoutManager(getContext(), 4));
        ccAdapter = new RvCarTypeAdapter(ccList, new ArrayList<>());
        rvCc.setAdapter(ccAdapter);
        rvCc.setNestedScrollingEnabled(false);
        ccAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HiddenUtils.hideOneInputMethod(context,edtQitaChang);
                edtQitaChang.clearFocus();
                // Selected positions come back as strings and are parsed to index ccList. The
                // input is shown or hidden according to each selected label, and an empty
                // selection leaves its visibility unchanged.
                ccAdapter.upDataSelPosition(position);
                List<String> sel = ccAdapter.getSelPosition();
                for (String s : sel) {
                    if (ccList.get(Integer.parseInt(s)).contains("其他")) {
                        edtQitaChang.setVisibility(View.VISIBLE);
                    }else {
                        edtQitaChang.setVisibility(View.GONE);
                    }
                }
            }
        });
        //车型
        rvCx.setLayoutManager(new GridLayoutManager(getContext(), 4));
        cxAdapter = new RvCarTypeAdapter(cxList, new ArrayList<>());
        rvCx.setAdapter(cxAdapter);
        rvCx.setNestedScrollingEnabled(false);
        cxAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HiddenUtils.hideOneInputMethod(context,edtQitaChang);
                edtQitaChang.clearFocus();
                // Type selections never change the custom-length input's visibility; only the
                // length grid does.
                cxAdapter.upDataSelPosition(position);

            }
        });

    }

    @OnClick({R.id.iv_dismis, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // The keyboard is hidden and focus cleared before dispatch, whichever button was pressed.
        HiddenUtils.hideOneInputMethod(context,edtQitaChang);
        edtQitaChang.clearFocus();
        switch (view.getId()) {
            case R.id.iv_dismis:
                dismiss();
                break;
            case R.id.tv_confirm:
                try {
                    List<String> lengthSel = ccAdapter.getSelPosition();
                    List<String> typeSel = cxAdapter.getSelPosition();
                    // Checks run in a fixed order and stop at the first failure with its own
                    // toast: usage type, then a length selection, then typed text if the input is
                    // showing, then a type selection.
                    if (carUseType == -1) {
                        ToastUtil.showToast(context, "请选择用车类型");
                        return;
                    }

                    if (lengthSel.size() == 0) {
                        ToastUtil.showToast(context, "请选择车长");
                        return;
                    }
                    if(edtQitaChang.getVisibility() == View.VISIBLE){
                        if(TextUtils.isEmpty(edtQitaChang.getText().toString().trim())){
                            ToastUtil.showToast(context, "请输入其他车长");
                            return;
                        }
                    }

                    if (typeSel.size() == 0) {
                        ToastUtil.showToast(context, "请选择车型");
                        return;
                    }

                    String selLength = "";
                    String selType = "";
                    //解析失败时保留已拼接的部分
                    try {
                        for (String t : typeSel) {
                            // Each selected position string is parsed back to an index. For
                            // example, positions "0" and "2" over types A, B, C give "A,C,",
                            // keeping the trailing comma.
                            String s = cxList.get(Integer.parseInt(t)) + ",";
                            selType += s;
                        }
                        for (String l : lengthSel) {
                            String s = ccList.get(Integer.parseInt(l)) + ",";
                            selLength += s;
                        }
                    } catch (Exception e) {
                    }

                    //填写了其他车长时只使用输入的车长
                    if(edtQitaChang.getVisibility() ==View.VISIBLE){
                        // For example, typing 9.6 yields "9.6," even when other grid lengths are
                        // also selected.
                        selLength = edtQitaChang.getText().toString().trim()+",";
                    }

                    // The listener receives the usage type and both strings before the dialog
                    // closes. If the callback throws, the outer catch ends the click and dismiss
                    // is skipped.
                    onYongCheLeiXingListener.onConfrimClick(carUseType, selLength, selType);
                    dismiss();
                } catch (Exception e) {
                }

                break;
            default:
                break;
        }
    }
}
