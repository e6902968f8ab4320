/*
 * Shows one waybill at a time for batch receipt confirmation (收货) and return slips (回单): the
 * shipper steps to the previous or next waybill, edits quantities and fees, attaches or removes
 * return-slip photos, and submits the receipt. getdata fetches a window of entries around an order
 * ID. The first entry only supplies upId, the second is the single row shown, and later entries
 * supply nextId. Pull-down and load-more reuse these IDs, and "0" means there is no neighbour.
 * Edits in the row recompute totals, platform unit price, cash and service amounts through the
 * adapter's text listener, and the submit button validates the row and calls receipt. Photo upload
 * runs in this order: onActivityResult, getStsToken, background compression and OSS upload,
 * handler, then ShangChuan, with the paths and names fields shared across these steps.
 */
package com.weltedor.freight_owner_android.activity.waybill;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.ShouhuoAdapter;
import com.weltedor.freight_owner_android.application.MyApplication;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.bean.BaseBean;
import com.weltedor.freight_owner_android.bean.ShouHuoListEntity;
import com.weltedor.freight_owner_android.bean.StsTokenEntity;
import com.weltedor.freight_owner_android.eventbus.ShouSuccessEvent;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.rsa.AESUtils;
import com.weltedor.freight_owner_android.utils.ButtonUtils;
import com.weltedor.freight_owner_android.utils.DoubleUtils;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.utils.TokenDialog;
import com.weltedor.freight_owner_android.view.MyFooter;
import com.weltedor.freight_owner_android.view.MyHeader;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 批量收货,回单
 */
public class ShouHuoListActivity extends BaseActivity {

    /**
     * Back arrow. Clicking it only finishes the activity and submits nothing.
     */
    private ImageView imgvBackSh;
    /**
     * 上拉下拉刷新
     */
    private SmartRefreshLayout refreshShouhuo;
    /**
     * 显示
     */
    private RecyclerView rvShouhuo;
    /**
     * 实体类
     */
    private List<ShouHuoListEntity.DataBean> shouList = new ArrayList<>();
    /**
     * 收货适配器
     */
    private ShouhuoAdapter shouAdapter;

    /**
     * 当前显示的运单ID
     */
    private String orderId = "";
    /**
     * 上一条数据
     */
    private String upId = "";
    /**
     * 下一条数据
     */
    private String nextId = "";
    /**
     * 上传图片文件路径
     */
    private String paths = "";
    /**
     * 上传图片名称
     */
    private String names = "";

    /**
     * Holds the value parsed from edt_tang when the submit button is pressed. It is reset to 0 on
     * every press, and receipt reads it, sending it as manyTime only when the current entry's
     * getIsManyTime() is 1.
     */
    private long tang = 0;

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_shou_huo_list;
    }

    @Override
    public void initData() {

    }

    /**
     * Wires the views, reads the starting order ID from the intent, installs the refresh and
     * load-more handlers that step between waybills, binds the adapter to shouList, requests the
     * first window, then attaches the row's edit and click listeners.
     */
    @Override
    public void initView() {

        refreshShouhuo = findViewById(R.id.refresh_shouhuo);
        rvShouhuo = findViewById(R.id.rv_shouhuo);
        imgvBackSh = findViewById(R.id.imgv_back_sh);
        imgvBackSh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without an orderId extra, orderId stays empty and the first getdata sends an empty
        // orderId.
        if (getIntent().getStringExtra("orderId") != null) {
            orderId = getIntent().getStringExtra("orderId");
        }

        refreshShouhuo.setRefreshHeader(new MyHeader(this));
        refreshShouhuo.setRefreshFooter(new MyFooter(this));

        //关闭自动加载
        refreshShouhuo.setEnableAutoLoadMore(false);
        //内容不满一页时不可上拉加载更多
        refreshShouhuo.setEnableLoadMoreWhenContentNotFull(false);

        // Pull-down loads the previous waybill. When upId is "0" no request is sent, so both
        // indicators are closed here by hand; otherwise getdata's callbacks close them. Before the
        // first response upId is still empty, not "0", so a pull then requests with an empty ID.
        refreshShouhuo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if ("0".equals(upId)) {
                    ToastUtil.showToast(ShouHuoListActivity.this, "没有上一条数据了");
                    if (refreshShouhuo != null) {

                        // Both finish calls are made so whichever indicator is spinning stops.
                        refreshShouhuo.finishRefresh();
                        refreshShouhuo.finishLoadMore();
                    }
                } else {
                    getdata(upId);
                }
            }
        });

        // Load-more mirrors pull-down for the next waybill, using nextId and the same "0" check.
        refreshShouhuo.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if ("0".equals(nextId)) {
                    ToastUtil.showToast(ShouHuoListActivity.this, "没有下一条数据了");
                    if (refreshShouhuo != null) {

                        refreshShouhuo.finishRefresh();
                        refreshShouhuo.finishLoadMore();
                    }
                } else {
                    getdata(nextId);
                }
            }
        });

        rvShouhuo.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on the shouList instance, and getdata clears and refills that same
        // instance before notifyDataSetChanged, so the adapter shows the new row.
        shouAdapter = new ShouhuoAdapter(shouList, this);
        rvShouhuo.setAdapter(shouAdapter);

        // First load centres the window on the intent's order ID.
        getdata(orderId);

        //输入变化及长按删除图片监听
        shouAdapter.setListener(new ShouhuoAdapter.OnItemEditTextChangedListener() {
            // Called by the adapter with the row's holder, the ID of the edited field, that
            // field's Editable and the row position. Changes to the other fee, the deduction and
            // the platform settlement quantity recompute every derived amount, while the other
            // fields only get their input normalised and length-limited.
            @Override
            public void onEditTextAfterTextChanged(BaseViewHolder helper, int viewId, Editable editText, int postion) {

                //平台结算数量
                EditText et_dialog_total_weight = helper.getView(R.id.et_dialog_total_weight);
                //其他费用
                EditText edt_other_fei = helper.getView(R.id.edt_other_fei);
                //扣除金额
                EditText edt_kouchu = helper.getView(R.id.edt_kouchu);
                //气金额
                TextView edt_qi = helper.getView(R.id.edt_qi);
                //平台单价
                TextView tv_pingtai_danjia = helper.getView(R.id.tv_pingtai_danjia);
                //单位
                TextView tv_unit_zhuanghuo = helper.getView(R.id.tv_unit_zhuanghuo);

                //服务金额
                TextView tv_dialog_service_pay = helper.getView(R.id.tv_dialog_service_pay);
                //合计
                TextView tv_dialog_total_pay = helper.getView(R.id.tv_dialog_total_pay);

                //现金金额
                TextView tv_xianjin_you = helper.getView(R.id.tv_xianjin_you);

                //气费率
                TextView tv_rate_qi = helper.getView(R.id.tv_rate_qi);

                switch (viewId) {
                    // Other-fee change. The whole branch sits inside a try, so any parse or format
                    // exception ends the pass silently and leaves the previous totals on screen.
                    case R.id.edt_other_fei:
                        //其他费用
                        try {
                            // The unit price divides by the settlement quantity, so totals are
                            // recomputed only when that field is filled in. Otherwise the else
                            // branch clears every derived field.
                            if (!TextUtils.isEmpty(et_dialog_total_weight.getText().toString().trim())) {
                                //平台结算数量
                                double dingshuDangQianNum = Double.parseDouble(et_dialog_total_weight.getText().toString().trim());
                                //其他费用
                                double otherFeeNum = 0.0;
                                if (!TextUtils.isEmpty(editText.toString())) {
                                    // Drops one leading zero unless the text is a decimal like
                                    // "0.5". For example, "05" becomes "5", "007" becomes "07" on
                                    // this pass, and "0.5" (dot at index 1) is kept.
                                    if (editText.toString().startsWith("0") &&
                                            editText.toString().length() > 1 && editText.toString().indexOf(".") != 1) {
                                        editText.replace(0, 1, "");
                                    }
                                    // A leading dot gets a "0" prefix, so ".5" becomes "0.5". The
                                    // fee is not parsed on this pass and counts as 0 in the
                                    // figures below.
                                    if (editText.toString().startsWith(".")) {
                                        editText.insert(0, "0");
                                    } else {
                                        otherFeeNum = Double.parseDouble(editText.toString());
                                    }
                                }
                                //扣除金额
                                double koujianNum = 0.0;
                                // The deduction is read from its own field, and an empty field
                                // counts as 0.
                                if (!TextUtils.isEmpty(edt_kouchu.getText().toString())) {
                                    koujianNum = Double.parseDouble(edt_kouchu.getText().toString());
                                }
                                // Locale.US fixes "." as the decimal separator regardless of
                                // device locale. This matters because formatted values are later
                                // parsed back with Double.parseDouble. HALF_UP rounds halves away
                                // from zero.
                                DecimalFormat money = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                                money.setRoundingMode(RoundingMode.HALF_UP);
                                //气金额
                                double txun = 0.0;
                                // For pay type 2, the gas amount is other fee × gas rate / 100,
                                // rounded to two places and shown in edt_qi. The deduction is then
                                // forced to 0, so it enters neither the total, the cash nor the
                                // service amount. Example: fee 100 and rate 5 give 5.0.
                                if (2 == shouList.get(postion).getPayType()) {
                                    //气金额=其他费用*气费率/100
                                    txun = (otherFeeNum + 0.00) * (!TextUtils.isEmpty(tv_rate_qi.getText().toString().trim()) ? Double.parseDouble(tv_rate_qi.getText().toString()) : 0) / 100;
                                    //保留两位小数
                                    String dtmp = money.format(txun);
                                    // Formatting and re-parsing gives txun the rounded value, so
                                    // the cash below subtracts exactly what edt_qi shows.
                                    if (!TextUtils.isEmpty(dtmp)) {
                                        txun = Double.parseDouble(dtmp);
                                    }
                                    edt_qi.setText("" + txun);
                                    koujianNum = 0;
                                }
                                //平台费率
                                double baifenbi = shouList.get(postion).getFeeInfoRate();
                                //运费合计=其他费用+扣除金额
                                double dingshuDangQianMoney = otherFeeNum + koujianNum;
                                //含平台费的合计
                                double dangQianMoney = dingshuDangQianMoney / (1 - baifenbi / 100);
                                //现金=运费合计-气金额
                                double xianjinMoney = DoubleUtils.subTwo(dingshuDangQianMoney, txun);
                                //平台单价
                                DecimalFormat df = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
                                // The total is (other fee + deduction) / (1 − platform rate/100).
                                // Example: fee 100, deduction 20 and rate 10 give 120 / 0.9 =
                                // 133.333…, shown as 133.33. Under pay type 2, fee 100, gas rate 5
                                // and platform rate 10 give a total of 111.11 and cash of 100 − 5
                                // = 95.00.
                                df.setRoundingMode(RoundingMode.HALF_UP);
                                // The unit price is the unrounded total divided by the settlement
                                // quantity, formatted to six decimals and then stripped of
                                // trailing zeros. Example: 133.333…/10 gives "13.333333", and a
                                // total of 120 over 10 gives "12.000000", which becomes "12".
                                String danjia = "" + df.format((dangQianMoney / dingshuDangQianNum));
                                //去掉末尾多余的0
                                danjia = new BigDecimal(danjia).stripTrailingZeros().toPlainString();
                                // The price is shown with a "元/unit" suffix taken from
                                // tv_unit_zhuanghuo. The submit handler strips this suffix before
                                // sending platformPrice.
                                tv_pingtai_danjia.setText(danjia + "元/" + tv_unit_zhuanghuo.getText().toString());
                                //合计
                                tv_dialog_total_pay.setText("" + money.format(dangQianMoney));
                                //现金金额
                                tv_xianjin_you.setText("" + money.format(xianjinMoney));

                                // The service amount starts from the displayed total, which is
                                // already rounded, and subtracts the other fee and the deduction:
                                // 133.33 − 100 − 20 = 13.33. Under pay type 2 the deduction here
                                // is 0, so 111.11 − 100 = 11.11.
                                double totalPayNum = 0.00;
                                if (!TextUtils.isEmpty(tv_dialog_total_pay.getText().toString().trim())) {
                                    totalPayNum = Double.parseDouble(tv_dialog_total_pay.getText().toString().trim());
                                }
                                double heji = totalPayNum;
                                //服务金额
                                tv_dialog_service_pay.setText("" + DoubleUtils.subTwo(DoubleUtils.subTwo(heji, otherFeeNum), koujianNum));
                            } else {
                                // Without a settlement quantity, only the input is normalised, and
                                // all derived outputs, including the gas amount, are emptied.
                                if (editText.toString().startsWith("0") &&
                                        editText.toString().length() > 1 && editText.toString().indexOf(".") != 1) {
                                    editText.replace(0, 1, "");
                                }
                                if (editText.toString().startsWith(".")) {
                                    editText.insert(0, "0");
                                }
                                tv_dialog_service_pay.setText("");
                                tv_dialog_total_pay.setText("");
                                tv_xianjin_you.setText("");
                                tv_pingtai_danjia.setText("");
                                edt_qi.setText("");
                            }

                            //小数点后面截取两位
                            if (editText.toString().contains(".")) {
                                // Keeps at most two decimals by deleting the character just after
                                // the second decimal. For example, "12.345" has three decimals, so
                                // delete(5, 6) leaves "12.34". Only one character is removed per
                                // pass.
                                int posDot = editText.toString().indexOf(".");
                                if (editText.toString().length() - posDot - 1 > 2) {
                                    editText.delete(posDot + 3, posDot + 4);
                                }
                            } else {
                                //最多6位
                                if (editText.toString().length() > 6) {
                                    // Without a dot, the number is capped at six digits by
                                    // removing the seventh character: "1234567" becomes "123456".
                                    editText.delete(6, 7);
                                }
                            }
                        } catch (Exception e) {
                        }

                        break;
                    // edt_tang only loses one leading zero, so "05" becomes "5" and a lone "0"
                    // stays. No decimal handling is applied, and the submit handler parses this
                    // field with Long.parseLong.
                    case R.id.edt_tang:
                        //趟数
                        if (!TextUtils.isEmpty(editText.toString())) {
                            if (editText.toString().startsWith("0") &&
                                    editText.toString().length() > 1) {
                                editText.replace(0, 1, "");
                            }
                        }
                        break;

                    // Unloading quantity uses the same zero and dot normalisation as the fee
                    // fields, but allows four decimals. For example, "1.23456" has five decimals,
                    // so delete(posDot + 5, posDot + 6) trims it to "1.2345". At most six digits
                    // are allowed without a dot.
                    case R.id.et_xiehuo_num:
                        //卸货数量
                        if (!TextUtils.isEmpty(editText.toString())) {
                            if (editText.toString().startsWith("0") &&
                                    editText.toString().length() > 1 && editText.toString().indexOf(".") != 1) {
                                editText.replace(0, 1, "");
                            }
                            if (editText.toString().startsWith(".")) {
                                editText.insert(0, "0");
                            }
                            //小数点后面截取四位
                            if (editText.toString().contains(".")) {
                                int posDot = editText.toString().indexOf(".");
                                if (editText.toString().length() - posDot - 1 > 4) {
                                    editText.delete(posDot + 5, posDot + 6);
                                }
                            } else {
                                //最多6位
                                if (editText.toString().length() > 6) {
                                    editText.delete(6, 7);
                                }
                            }
                        }
                        break;

                    // Loading quantity uses the identical four-decimal, six-digit rule. Nothing is
                    // recomputed from it here, and submit sends it as loadAmount.
                    case R.id.et_zhuanghuo_num:
                        //装货数量
                        if (!TextUtils.isEmpty(editText.toString())) {
                            if (editText.toString().startsWith("0") &&
                                    editText.toString().length() > 1 && editText.toString().indexOf(".") != 1) {
                                editText.replace(0, 1, "");
                            }
                            if (editText.toString().startsWith(".")) {
                                editText.insert(0, "0");
                            }
                            //小数点后面截取四位
                            if (editText.toString().contains(".")) {
                                int posDot = editText.toString().indexOf(".");
                                if (editText.toString().length() - posDot - 1 > 4) {
                                    editText.delete(posDot + 5, posDot + 6);
                                }
                            } else {
                                //最多6位
                                if (editText.toString().length() > 6) {
                                    editText.delete(6, 7);
                                }
                            }
                        }
                        break;

                    // The received quantity follows the same four-decimal rule. It is read again
                    // only on submit, where it becomes the quantity parameter.
                    case R.id.edt_shu_shouhuo:
                        //实际结算数量
                        if (!TextUtils.isEmpty(editText.toString())) {
                            if (editText.toString().startsWith("0") &&
                                    editText.toString().length() > 1 && editText.toString().indexOf(".") != 1) {
                                editText.replace(0, 1, "");
                            }
                            if (editText.toString().startsWith(".")) {
                                editText.insert(0, "0");
                            }
                            //小数点后面截取四位
                            if (editText.toString().contains(".")) {
                                int posDot = editText.toString().indexOf(".");
                                if (editText.toString().length() - posDot - 1 > 4) {
                                    editText.delete(posDot + 5, posDot + 6);
                                }
                            } else {
                                //最多6位
                                if (editText.toString().length() > 6) {
                                    editText.delete(6, 7);
                                }
                            }
                        }
                        break;

                    // Deduction change. The flow matches the other-fee branch with the roles
                    // swapped, but it has no pay-type-2 gas step: the deduction always counts here
                    // and cash equals the plain sum.
                    case R.id.edt_kouchu:
                        //扣除金额
                        try {
                            if (!TextUtils.isEmpty(et_dialog_total_weight.getText().toString().trim())) {
                                //平台结算数量
                                double dingshuDangQianNum = Double.parseDouble(et_dialog_total_weight.getText().toString().trim());
                                //扣除金额
                                double koujianNum = 0.0;
                                // Uses the same zero stripping and dot prefixing as the fee field.
                                // A leading dot leaves the deduction at 0 for this pass.
                                if (!TextUtils.isEmpty(editText.toString())) {
                                    if (editText.toString().startsWith("0") &&
                                            editText.toString().length() > 1 && editText.toString().indexOf(".") != 1) {
                                        editText.replace(0, 1, "");
                                    }
                                    if (editText.toString().startsWith(".")) {
                                        editText.insert(0, "0");
                                    } else {
                                        koujianNum = Double.parseDouble(editText.toString());
                                    }
                                }
                                //其他费用
                                double otherFeeNum = 0.0;
                                if (!TextUtils.isEmpty(edt_other_fei.getText().toString())) {
                                    otherFeeNum = Double.parseDouble(edt_other_fei.getText().toString());
                                }
                                DecimalFormat money = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                                money.setRoundingMode(RoundingMode.HALF_UP);
                                //平台费率
                                double baifenbi = shouList.get(postion).getFeeInfoRate();
                                //运费合计=其他费用+扣除金额
                                double dingshuDangQianMoney = otherFeeNum + koujianNum;
                                //含平台费的合计
                                double dangQianMoney = dingshuDangQianMoney / (1 - baifenbi / 100);
                                //现金=运费合计
                                double xianjinMoney = dingshuDangQianMoney;
                                //平台单价
                                DecimalFormat df = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
                                df.setRoundingMode(RoundingMode.HALF_UP);
                                // Example: fee 100, deduction 20, platform rate 10 and quantity 10
                                // give a total of 133.33, cash of 120.00, a service amount of
                                // 13.33 and a price of "13.333333".
                                String danjia = "" + df.format((dangQianMoney / dingshuDangQianNum));
                                //去掉末尾多余的0
                                danjia = new BigDecimal(danjia).stripTrailingZeros().toPlainString();
                                tv_pingtai_danjia.setText(danjia + "元/" + tv_unit_zhuanghuo.getText().toString());
                                //合计
                                tv_dialog_total_pay.setText("" + money.format(dangQianMoney));
                                //现金金额
                                tv_xianjin_you.setText("" + money.format(xianjinMoney));

                                double totalPayNum = 0.00;
                                if (!TextUtils.isEmpty(tv_dialog_total_pay.getText().toString().trim())) {
                                    totalPayNum = Double.parseDouble(tv_dialog_total_pay.getText().toString().trim());
                                }
                                double heji = totalPayNum;
                                //服务金额
                                tv_dialog_service_pay.setText("" + DoubleUtils.subTwo(DoubleUtils.subTwo(heji, otherFeeNum), koujianNum));
                            } else {
                                // Without a settlement quantity, the deduction text is still
                                // normalised and every derived display is cleared.
                                if (editText.toString().startsWith("0") &&
                                        editText.toString().length() > 1 && editText.toString().indexOf(".") != 1) {
                                    editText.replace(0, 1, "");
                                }
                                if (editText.toString().startsWith(".")) {
                                    editText.insert(0, "0");
                                }
                                tv_dialog_service_pay.setText("");
                                tv_dialog_total_pay.setText("");
                                tv_xianjin_you.setText("");
                                tv_pingtai_danjia.setText("");
                                edt_qi.setText("");
                            }

                            //小数点后面截取两位
                            if (editText.toString().contains(".")) {
                                // The deduction keeps two decimals and at most six digits without
                                // a dot, like the other fee.
                                int posDot = editText.toString().indexOf(".");
                                if (editText.toString().length() - posDot - 1 > 2) {
                                    editText.delete(posDot + 3, posDot + 4);
                                }
                            } else {
                                //最多6位
                                if (editText.toString().length() > 6) {
                                    editText.delete(6, 7);
                                }
                            }
                        } catch (Exception e) {
                        }
                        break;

                    // Settlement quantity change. The quantity is the edited text itself, so the
                    // full recompute, including the pay-type-2 gas step, runs only when the text
                    // is non-empty and does not start with a dot.
                    case R.id.et_dialog_total_weight:
                        //平台结算数量
                        try {
                            if (!TextUtils.isEmpty(editText.toString())) {
                                if (editText.toString().startsWith("0") &&
                                        editText.toString().length() > 1 && editText.toString().indexOf(".") != 1) {
                                    editText.replace(0, 1, "");
                                }
                                if (editText.toString().startsWith(".")) {
                                    editText.insert(0, "0");
                                } else {
                                    // The quantity is parsed after the zero and dot edits above,
                                    // so "05" is computed as 5.
                                    double dangQianNum = Double.parseDouble(editText.toString());
                                    DecimalFormat money = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                                    money.setRoundingMode(RoundingMode.HALF_UP);
                                    //其他费用
                                    double otherFeeNum = 0.0;
                                    if (!TextUtils.isEmpty(edt_other_fei.getText().toString().trim())) {
                                        otherFeeNum = Double.parseDouble(edt_other_fei.getText().toString().trim());
                                    }
                                    //扣除金额
                                    double koujianNum = 0.0;
                                    if (!TextUtils.isEmpty(edt_kouchu.getText().toString())) {
                                        koujianNum = Double.parseDouble(edt_kouchu.getText().toString());
                                    }
                                    //气金额
                                    double txun = 0.0;
                                    // Gas amount and deduction zeroing follow the same rule as the
                                    // other-fee branch, so editing fee then quantity, or quantity
                                    // then fee, ends with the same figures.
                                    if (2 == shouList.get(postion).getPayType()) {
                                        //气金额=其他费用*气费率/100
                                        txun = (otherFeeNum + 0.00) * (!TextUtils.isEmpty(tv_rate_qi.getText().toString().trim()) ? Double.parseDouble(tv_rate_qi.getText().toString()) : 0) / 100;
                                        //保留两位小数
                                        String dtmp = money.format(txun);
                                        if (!TextUtils.isEmpty(dtmp)) {
                                            txun = Double.parseDouble(dtmp);
                                        }
                                        edt_qi.setText("" + txun);
                                        koujianNum = 0;
                                    }
                                    //平台费率
                                    double baifenbi = shouList.get(postion).getFeeInfoRate();
                                    //运费合计=其他费用+扣除金额
                                    double dingshuDangQianMoney = otherFeeNum + koujianNum;
                                    //含平台费的合计
                                    double dangQianMoney = dingshuDangQianMoney / (1 - baifenbi / 100);
                                    //现金=运费合计-气金额
                                    double xianjinMoney = DoubleUtils.subTwo(dingshuDangQianMoney, txun);
                                    //平台单价
                                    DecimalFormat df = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
                                    df.setRoundingMode(RoundingMode.HALF_UP);
                                    // The price divides by this field's own parsed value. For
                                    // example, a total of 133.333… over 10 gives "13.333333".
                                    String danjia = "" + df.format((dangQianMoney / dangQianNum));
                                    //去掉末尾多余的0
                                    danjia = new BigDecimal(danjia).stripTrailingZeros().toPlainString();
                                    tv_pingtai_danjia.setText(danjia + "元/" + tv_unit_zhuanghuo.getText().toString());
                                    //合计
                                    tv_dialog_total_pay.setText("" + money.format(dangQianMoney));
                                    //现金金额
                                    tv_xianjin_you.setText("" + money.format(xianjinMoney));

                                    double totalPayNum = 0.00;
                                    if (!TextUtils.isEmpty(tv_dialog_total_pay.getText().toString().trim())) {
                                        totalPayNum = Double.parseDouble(tv_dialog_total_pay.getText().toString().trim());
                                    }
                                    double heji = totalPayNum;
                                    //服务金额
                                    tv_dialog_service_pay.setText("" + DoubleUtils.subTwo(DoubleUtils.subTwo(heji, otherFeeNum), koujianNum));
                                }

                                //小数点后面截取四位
                                if (editText.toString().contains(".")) {
                                    // Quantity truncation still runs when the text started with a
                                    // dot, keeping four decimals and at most six digits without a
                                    // dot.
                                    int posDot = editText.toString().indexOf(".");
                                    if (editText.toString().length() - posDot - 1 > 4) {
                                        editText.delete(posDot + 5, posDot + 6);
                                    }
                                } else {
                                    //最多6位
                                    if (editText.toString().length() > 6) {
                                        editText.delete(6, 7);
                                    }
                                }
                            } else {
                                // Clearing the quantity empties every derived output.
                                tv_dialog_service_pay.setText("");
                                tv_dialog_total_pay.setText("");
                                tv_xianjin_you.setText("");
                                tv_pingtai_danjia.setText("");
                                edt_qi.setText("");
                            }

                        } catch (Exception e) {
                        }

                        break;

                    default:
                        break;
                }
            }

            /**
             * 长按删除图片
             * @param helper
             */
            @Override
            public void onLongClick(BaseViewHolder helper, final String url) {
                // A long-press on a photo opens a confirmation dialog. Tapping its delete row
                // sends delete with that photo's URL and closes the dialog, and the row refreshes
                // only after the server confirms the removal.
                final Dialog dialog = new Dialog(ShouHuoListActivity.this, R.style.dialog);
                View view = getLayoutInflater().inflate(R.layout.dialog_delete, null);
                dialog.setContentView(view);
                dialog.show();
                LinearLayout llDelete = view.findViewById(R.id.ll_delete_dialog);
                llDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(url);
                        dialog.dismiss();
                    }
                });
            }

        });

        //子控件点击：拨号、切换单位、收货
        shouAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Handles taps on child views of the shown row. The editable fields are looked up by
            // position through the adapter on each tap, so they reflect what the user typed.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                //收货数量
                EditText edtShouhuo = (EditText) adapter.getViewByPosition(rvShouhuo, position, R.id.edt_shu_shouhuo);
                //平台结算数量
                EditText et_dialog_total_weight = (EditText) adapter.getViewByPosition(rvShouhuo, position, R.id.et_dialog_total_weight);
                //其他费用
                EditText edt_other_fei = (EditText) adapter.getViewByPosition(rvShouhuo, position, R.id.edt_other_fei);
                //扣除金额
                EditText edt_kouchu = (EditText) adapter.getViewByPosition(rvShouhuo, position, R.id.edt_kouchu);
                //装货数量
                EditText edt_zhuanghuo_num = (EditText) adapter.getViewByPosition(rvShouhuo, position, R.id.et_zhuanghuo_num);
                //卸货数量
                EditText edt_xiehuo_num = (EditText) adapter.getViewByPosition(rvShouhuo, position, R.id.et_xiehuo_num);
                //趟数
                EditText edt_tang = (EditText) adapter.getViewByPosition(rvShouhuo, position, R.id.edt_tang);

                //气费率
                TextView tv_rate_qi = (TextView) adapter.getViewByPosition(rvShouhuo, position, R.id.tv_rate_qi);

                // All editable fields lose focus before any button action reads their values.
                edtShouhuo.clearFocus();
                et_dialog_total_weight.clearFocus();
                edt_other_fei.clearFocus();
                edt_kouchu.clearFocus();
                edt_zhuanghuo_num.clearFocus();
                edt_xiehuo_num.clearFocus();
                edt_tang.clearFocus();

                switch (view.getId()) {
                    case R.id.imgv_phone_sh:
                        String number = "";
                        // For getOrderIsFleet values "1" or "2" the captain's phone is used,
                        // otherwise the driver's. ACTION_DIAL only opens the dialer with the
                        // number filled in, and an empty number just shows a toast.
                        if ("1".equals("" + shouList.get(position).getOrderIsFleet().toString().trim()) ||
                                "2".equals("" + shouList.get(position).getOrderIsFleet().toString().trim())) {
                            number = shouList.get(position).getCaptainPhone();
                        } else {
                            number = shouList.get(position).getDriverPhone();
                        }
                        if (TextUtils.isEmpty(number)) {
                            ToastUtil.showToast(ShouHuoListActivity.this, "号码不能为空！");
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + number));
                            startActivity(intent);
                        }
                        break;

                    // Toggles the label between "吨" and "方". The displayed text is what submit
                    // sends as exesUnit.
                    case R.id.tv_danwei_shouhuo:
                        //切换单位
                        TextView tv_cangkudiazhi_ll = (TextView) view;
                        if ("吨".equals(tv_cangkudiazhi_ll.getText().toString())) {
                            tv_cangkudiazhi_ll.setText("方");
                        } else {
                            tv_cangkudiazhi_ll.setText("吨");
                        }
                        break;

                    case R.id.bt_sh:
                        // Taps that ButtonUtils.isFastDoubleClick reports as a rapid repeat of
                        // bt_sh are ignored.
                        if (!ButtonUtils.isFastDoubleClick(R.id.bt_sh)) {
                            // Submit needs at least one return photo, from the captain, driver or
                            // shipper, before any field is checked.
                            if (TextUtils.isEmpty(shouList.get(position).getOrderCaptainReturnPic())
                                    && TextUtils.isEmpty(shouList.get(position).getOrderDriverReturnPic())
                                    && TextUtils.isEmpty(shouList.get(position).getOrderShipperReturnPic())) {
                                ToastUtil.showToast(ShouHuoListActivity.this, "回单不能为空");
                            } else {

                                //收货数量
                                EditText shuhuoEdt = (EditText) adapter.getViewByPosition(rvShouhuo, position, R.id.edt_shu_shouhuo);
                                //收货数量
                                LinearLayout ll_shu_shouhuo = (LinearLayout) adapter.getViewByPosition(rvShouhuo, position, R.id.ll_shu_shouhuo);
                                //气
                                LinearLayout ll_qi = (LinearLayout) adapter.getViewByPosition(rvShouhuo, position, R.id.ll_qi);
                                //单位
                                TextView tv_unit_zhuanghuo = (TextView) adapter.getViewByPosition(rvShouhuo, position, R.id.tv_unit_zhuanghuo);
                                //现金金额
                                TextView tv_xianjin_you = (TextView) adapter.getViewByPosition(rvShouhuo, position, R.id.tv_xianjin_you);
                                //单位
                                TextView tv_danwei_shouhuo = (TextView) adapter.getViewByPosition(rvShouhuo, position, R.id.tv_danwei_shouhuo);

                                //平台单价
                                TextView tv_pingtai_danjia = (TextView) adapter.getViewByPosition(rvShouhuo, position, R.id.tv_pingtai_danjia);

                                // The quantity defaults to "0" and is required only when its row
                                // is visible. An empty visible field stops submission with a
                                // toast.
                                String shuhuoString = "0";
                                //收货数量
                                if (ll_shu_shouhuo.getVisibility() == View.VISIBLE) {
                                    if (TextUtils.isEmpty(shuhuoEdt.getText().toString().trim())) {
                                        ToastUtil.showToast(ShouHuoListActivity.this, "货重/体积不能为空");
                                        return;
                                    } else {
                                        shuhuoString = shuhuoEdt.getText().toString().trim();
                                    }
                                }

                                //趟数
                                tang = 0;
                                // For entries with getIsManyTime() == 1, edt_tang must parse to a
                                // positive number. An empty field leaves tang at 0, which is
                                // rejected.
                                if (1 == shouList.get(position).getIsManyTime()) {
                                    if (!TextUtils.isEmpty(edt_tang.getText().toString())) {
                                        tang = Long.parseLong(edt_tang.getText().toString());
                                    }
                                    if (tang <= 0) {
                                        ToastUtil.showToast(ShouHuoListActivity.this, "趟数不可为0");
                                        return;
                                    }
                                }
                                //平台结算数量
                                String et_dialog_total_weight_string = "";
                                // The platform settlement quantity must be present and at least 1.
                                // For example, "0.5" is rejected, and the unit text is appended to
                                // the message.
                                if (TextUtils.isEmpty(et_dialog_total_weight.getText().toString().trim())) {
                                    ToastUtil.showToast(ShouHuoListActivity.this, "平台结算数不能为空");
                                    return;
                                } else {
                                    et_dialog_total_weight_string = et_dialog_total_weight.getText().toString().trim();
                                    if (Double.parseDouble(et_dialog_total_weight_string) < 1) {
                                        ToastUtil.showToast(ShouHuoListActivity.this, "平台结算数不能小于1" + tv_unit_zhuanghuo.getText().toString());
                                        return;
                                    }
                                }

                                //其他费用
                                String edt_other_fei_string = "";
                                double other = 0.00;
                                // The other fee must be greater than 1, so exactly 1 is rejected.
                                if (TextUtils.isEmpty(edt_other_fei.getText().toString().trim())) {
                                    ToastUtil.showToast(ShouHuoListActivity.this, "运费一不能为空");
                                    return;
                                } else {
                                    edt_other_fei_string = edt_other_fei.getText().toString().trim();
                                    other = Double.parseDouble(edt_other_fei_string);
                                    if (other <= 1) {
                                        ToastUtil.showToast(ShouHuoListActivity.this, "运费一需大于1元");
                                        return;
                                    }
                                }

                                // Cash is taken from the computed display rather than recomputed.
                                // It must also be greater than 1, and an empty display counts as 0
                                // and fails.
                                double xianjin = 0.00;
                                if (!TextUtils.isEmpty(tv_xianjin_you.getText().toString())) {
                                    xianjin = Double.parseDouble(tv_xianjin_you.getText().toString());
                                }

                                if (xianjin <= 1) {
                                    ToastUtil.showToast(ShouHuoListActivity.this, "现金金额需大于1元");
                                    return;
                                }

                                //扣除金额
                                double koucha = 0.00;
                                //气费率
                                double qi = 0.00;

                                // Gas rate and deduction are exclusive. When the gas row is
                                // visible, the rate is sent and the deduction stays 0; otherwise
                                // the deduction is sent and the rate stays 0.
                                if (ll_qi.getVisibility() == View.VISIBLE) {
                                    qi = !TextUtils.isEmpty(tv_rate_qi.getText().toString().trim()) ? Double.parseDouble(tv_rate_qi.getText().toString().trim()) : 0;
                                } else {
                                    koucha = TextUtils.isEmpty(edt_kouchu.getText().toString().trim()) ? 0 : Double.parseDouble(edt_kouchu.getText().toString().trim());
                                }

                                //装货数量
                                String edt_zhuanghuo_num_string = "0";
                                // Empty loading or unloading quantities are sent as "0".
                                if (!TextUtils.isEmpty(edt_zhuanghuo_num.getText().toString().trim())) {
                                    edt_zhuanghuo_num_string = edt_zhuanghuo_num.getText().toString().trim();
                                }

                                //卸货数量
                                String edt_xiehuo_num_string = "0";
                                if (!TextUtils.isEmpty(edt_xiehuo_num.getText().toString().trim())) {
                                    edt_xiehuo_num_string = edt_xiehuo_num.getText().toString().trim();
                                }

                                // Strips the display suffix from the price. When the text ends
                                // with "元/" plus getShipperGoodsExesUnit(), the last three
                                // characters are cut, so "13.333333元/吨" becomes "13.333333".
                                // Otherwise the text is sent unchanged.
                                String danjia = tv_pingtai_danjia.getText().toString().trim();
                                String danjiaSub = "";
                                //去掉单价后面的单位
                                if (danjia.endsWith("元/" + shouList.get(position).getShipperGoodsExesUnit())) {
                                    danjiaSub = danjia.substring(0, danjia.length() - 3);
                                } else {
                                    danjiaSub = danjia;
                                }

                                // Arguments map by position: settlement quantity, loading,
                                // unloading, other fee as loadFee, deduction as unLoadFee,
                                // received quantity as weight, unit label, gas rate and stripped
                                // price.
                                receipt(position, et_dialog_total_weight_string,
                                        edt_zhuanghuo_num_string,
                                        edt_xiehuo_num_string, edt_other_fei_string,
                                        "" + koucha, shuhuoString,
                                        tv_danwei_shouhuo.getText().toString(),
                                        "" + qi, danjiaSub);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        });

    }

    /**
     * 批量收货
     *
     * @param postion    位置
     * @param resultNum  平台结算件数
     * @param loadNum    装货件数
     * @param unLoadNum  卸货件数
     * @param loadFee    运费一
     * @param unLoadFee  运费二
     * @param weight     货重
     * @param exesUnit   单位
     * @param gasRate    气费率
     * @param danjiaSub  平台单价
     */
    private void receipt(int postion, String resultNum,
                         String loadNum, String unLoadNum, String loadFee,
                         String unLoadFee, String weight, String exesUnit
            , String gasRate, String danjiaSub) {
        // Posts the receipt for the entry at postion. Parameter names differ from the request
        // keys: loadFee is sent as driverMoneyOne, unLoadFee as driverMoneyTwo and weight as
        // quantity.
        try {
            HttpParams httpParams = new HttpParams();
            // shipperId comes from the shipperid preference read through RxSPTool.
            httpParams.put("shipperId", RxSPTool.getString(this, "shipperid"));
            httpParams.put("orderId", shouList.get(postion).getOrderId());
            httpParams.put("shipperGoodsActualNum", resultNum);
            httpParams.put("loadAmount", loadNum);
            httpParams.put("unloadAmount", unLoadNum);
            httpParams.put("driverMoneyOne", loadFee);
            httpParams.put("driverMoneyTwo", "" + unLoadFee);
            httpParams.put("platformPrice", danjiaSub);
            httpParams.put("exesUnit", exesUnit);
            httpParams.put("quantity", weight);
            httpParams.put("gasRate", gasRate);
            //如果是多趟运货，需要添加趟数
            if (1 == shouList.get(postion).getIsManyTime()) {
                // manyTime is added only for entries with getIsManyTime() == 1, using the tang
                // value checked by the submit handler.
                httpParams.put("manyTime", "" + tang);
            }

            OkGoUtils.normalRequest("http://api.freight-owner.example:8182/fr-rest-hz/order/confirmationOrder",
                    ShouHuoListActivity.this, httpParams,
                    new onNormalRequestListener() {
                        @Override
                        public void onStart() {
                            progressDialog.show();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                BaseBean baseBean = GsonUtils.getGson().fromJson(response.body(), BaseBean.class);
                                // On code "0", a ShouSuccessEvent goes to the default EventBus so
                                // subscribers can reload their waybill lists. The screen then
                                // advances to the next waybill if nextId is not "0", else to the
                                // previous one if upId is not "0", else it closes.
                                if (baseBean.getCode().equals("0")) {
                                    ToastUtil.showToast(ShouHuoListActivity.this, "收货成功");
                                    //要刷新运单列表
                                    EventBus.getDefault().post(new ShouSuccessEvent());

                                    if (!"0".equals(nextId)) {
                                        //刷新详情
                                        getdata(nextId);
                                    } else {
                                        if (!"0".equals(upId)) {
                                            //刷新详情
                                            getdata(upId);
                                        } else {
                                            finish();
                                        }
                                    }

                                } else {
                                    ToastUtil.showToast(ShouHuoListActivity.this, "" + baseBean.getMessage());
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Errors only show a toast, and the row keeps its entered values for
                            // another attempt.
                            ToastUtil.showToast(ShouHuoListActivity.this, "服务异常，稍后再试");
                        }

                        @Override
                        public void onFinish() {
                            // The progress dialog shown in onStart is closed whether the request
                            // succeeded or failed.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });

        } catch (Exception e) {

        }
    }

    /**
     * 获取收货界面数据
     *
     * @param lastId 运单ID
     */
    private void getdata(String lastId) {
        // Requests the window around lastId, using the shipper and company IDs from preferences.
        HttpParams httpParams = new HttpParams();
        httpParams.put("shipperId", RxSPTool.getString(ShouHuoListActivity.this, "shipperid"));
        httpParams.put("companyId", RxSPTool.getString(ShouHuoListActivity.this, "companyId"));
        httpParams.put("orderId", lastId);


        OkGoUtils.normalRequest("http://api.freight-owner.example:8182/fr-rest-hz/order/getUpOrderList", ShouHuoListActivity.this,
                httpParams, new onNormalRequestListener() {
                    @Override
                    public void onStart() {
                        // The start hook only closes an open progress dialog and never shows one.
                        // While this request runs, only the refresh header or footer signals
                        // loading.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The indicators stop before parsing, so they close even when the body
                            // cannot be parsed.
                            if (refreshShouhuo != null) {
                                refreshShouhuo.finishRefresh();
                                refreshShouhuo.finishLoadMore();
                            }
                            ShouHuoListEntity shouHuoListEntity = new Gson().fromJson(response.body(), ShouHuoListEntity.class);
                            // Code 503 hands the activity to TokenDialog.tokenShixiao and skips
                            // all list handling.
                            if (503 == shouHuoListEntity.getCode()) {
                                TokenDialog.tokenShixiao(ShouHuoListActivity.this);
                                return;
                            }
                            if (shouHuoListEntity.getCode() == 0) {
                                // The list is cleared and only the entry at index 1 is added, so
                                // the adapter holds at most one waybill. A response with fewer
                                // than two entries leaves the list empty.
                                shouList.clear();
                                //第一条为上一条，第二条为当前显示，其余为下一条
                                for (int i = 0; i < shouHuoListEntity.getData().size(); i++) {
                                    // Entry 0 supplies upId, and every entry after index 1
                                    // overwrites nextId. With entries [A, B, C, D], the screen
                                    // shows B, upId is A's ID and nextId is D's ID.
                                    if (i == 0) {
                                        upId = shouHuoListEntity.getData().get(i).getOrderId();
                                    } else if (i == 1) {
                                        shouList.add(shouHuoListEntity.getData().get(i));
                                        // orderId follows the displayed entry, so photo upload,
                                        // photo delete and the refresh after them target this
                                        // waybill.
                                        orderId = shouHuoListEntity.getData().get(i).getOrderId();
                                    } else {
                                        nextId = shouHuoListEntity.getData().get(i).getOrderId();
                                    }
                                }
                                if (shouAdapter != null) {
                                    shouAdapter.notifyDataSetChanged();
                                }
                            } else if (501 == shouHuoListEntity.getCode()) {
                                // Code 501 only shows a login-expired toast and leaves the current
                                // list untouched.
                                ToastUtil.showToast(ShouHuoListActivity.this, "登录状态失效，请重新登录");
                            } else {
                                ToastUtil.showToast(ShouHuoListActivity.this, "" + shouHuoListEntity.getMessage());
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors use the application context for the toast and still stop both
                        // indicators.
                        ToastUtil.showToast(MyApplication.mContext, getString(R.string.service_error));
                        if (refreshShouhuo != null) {
                            refreshShouhuo.finishRefresh();
                            refreshShouhuo.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 188 carries the picture selection. Only the first item's compressed
                // path is used.
                case 188:
                    //压缩完成后的图片地址
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    paths = selectList.get(0).getCompressPath();
                    // The object key is built from the current millisecond time, "ANDROID" and one
                    // character from AESUtils.getRandomString(1). ShangChuan later sends it with a
                    // leading slash.
                    names = "order/bangdan/" + System.currentTimeMillis() + "ANDROID"
                            + AESUtils.getRandomString(1) + ".jpg";
                    // paths and names must both be set before getStsToken, because the upload
                    // thread started there reads these fields when it runs.
                    getStsToken();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fetches temporary storage credentials, then compresses and uploads the picked image on a new
     * thread. Outcomes reach the UI only through handler messages 1 and 2.
     */
    private void getStsToken() {
        // OkGo retries the token request up to three times.
        OkGo.<String>post("https://sts.freight-owner.example:8180/freight/sts/getToken")
                .tag(this)
                .retryCount(3)
                .cacheTime(5000)
                .execute(new Callback<String>() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            final StsTokenEntity stsTokenEntity = new Gson().fromJson(response.body(), StsTokenEntity.class);
                            // Only code 0 starts the upload. Any other code shows the image-error
                            // toast.
                            if (stsTokenEntity.getCode() == 0) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The key ID, secret and security token from the response
                                        // form the STS credential provider for the OSS client.
                                        OSSStsTokenCredentialProvider client = new OSSStsTokenCredentialProvider(stsTokenEntity.getResult().getAccessKeyId(),
                                                stsTokenEntity.getResult().getAccessKeySecret(),
                                                stsTokenEntity.getResult().getSecurityToken());
                                        final OSSClient oss = new OSSClient(getApplicationContext(), "https://oss-cn-huhehaote.aliyuncs.com", client);
                                        // Luban compresses the file at paths into the getPath()
                                        // folder. Files below the ignoreBy(100) size threshold are
                                        // not compressed.
                                        Luban.with(ShouHuoListActivity.this).
                                                load(paths).
                                                ignoreBy(100).
                                                setTargetDir(getPath()).
                                                setCompressListener(new OnCompressListener() {
                                                    @Override
                                                    public void onStart() {
                                                    }

                                                    @Override
                                                    public void onSuccess(File file) {
                                                        // The compressed file is uploaded under the key in
                                                        // names. Success posts message 1 and failure posts
                                                        // message 2.
                                                        PutObjectRequest request = new PutObjectRequest("example-bucket", names, file.getPath());
                                                        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                                            @Override
                                                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                                handler.sendEmptyMessage(1);

                                                            }

                                                            @Override
                                                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                                                handler.sendEmptyMessage(2);
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        //压缩失败时上传原图
                                                        PutObjectRequest request = new PutObjectRequest("example-bucket", names, paths);
                                                        // When compression fails, the original picked file
                                                        // at paths is uploaded under the same key, with the
                                                        // same message codes.
                                                        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                                            @Override
                                                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                                handler.sendEmptyMessage(1);

                                                            }

                                                            @Override
                                                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                                                handler.sendEmptyMessage(2);
                                                            }
                                                        });
                                                    }
                                                }).launch();
                                    }
                                }).start();
                            } else {
                                // A token response with a non-zero code shows the image-error
                                // toast, and no upload starts.
                                ToastUtil.showToast(ShouHuoListActivity.this, getString(R.string.err_pic));
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtil.showToast(ShouHuoListActivity.this, getString(R.string.service_error));
                    }

                    @Override
                    public void onFinish() {
                        // The dialog is dismissed when the token request ends, while compression
                        // and upload may still be running on the new thread.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                    }

                    @Override
                    public String convertResponse(okhttp3.Response response) throws Throwable {
                        // The raw Callback needs its own conversion, so the body is read as a
                        // plain string and passed to onSuccess.
                        return response.body().string();
                    }
                });


    }

    /**
     * The handler is created with the activity on the main thread, so upload results posted from
     * background threads are handled here on the UI thread. Message 1 submits the photo key
     * through ShangChuan, and message 2 shows the image-error toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    ShangChuan();
                } else if (msg.what == 2) {
                    ToastUtil.showToast(ShouHuoListActivity.this, getString(R.string.err_pic));
                }
            } catch (Exception e) {
            }

        }
    };

    private String getPath() {
        // Returns the Luban/imge/ folder under external storage. mkdirs creates it on first use,
        // and its result is ignored, so an existing folder is reused.
        String path = Environment.getExternalStorageDirectory() + "/Luban/imge/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * 图片上传成功后提交回单地址
     */
    private void ShangChuan() {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        params.put("shipperId", RxSPTool.getString(ShouHuoListActivity.this, "shipperid"));
        // The url is names with a leading slash, so a key "a.jpg" is sent as "/a.jpg", linked to
        // the current orderId.
        params.put("url", "/" + names);
        OkGoUtils.normalRequest("http://api.freight-owner.example:8182/fr-rest-hz/order/addReturnPic", ShouHuoListActivity.this,
                params, new onNormalRequestListener() {

                    @Override
                    public void onStart() {
                        try {
                            if (progressDialog != null) {
                                progressDialog.show();
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            BaseBean baseBean = GsonUtils.getGson().fromJson(response.body(), BaseBean.class);
                            // Success is checked by comparing BaseBean.getCode() with the string
                            // "0".
                            if (baseBean.getCode().equals("0")) {
                                ToastUtil.showToast(ShouHuoListActivity.this, "回单图片上传成功");
                                // Reloads the window around the same order so the new photo
                                // appears in the row.
                                getdata(orderId);
                            } else {
                                ToastUtil.showToast(ShouHuoListActivity.this, "" + baseBean.getMessage());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtil.showToast(ShouHuoListActivity.this, getString(R.string.service_error));
                    }

                    @Override
                    public void onFinish() {
                        try {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {

                        }

                    }
                });
    }

    /**
     * 删除回单图片
     *
     * @param photo 图片地址
     */
    private void delete(String photo) {
        HttpParams params = new HttpParams();
        params.put("orderId", orderId);
        // Removes one return photo by its URL from the current orderId. Only orderId and picUrl
        // are sent.
        params.put("picUrl", photo);
        OkGoUtils.normalRequest("http://api.freight-owner.example:8182/fr-rest-hz/order/delReturnPic", ShouHuoListActivity.this, params, new onNormalRequestListener() {
            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The body is parsed with org.json, and code is read as an int, unlike the
                    // BaseBean string comparison in receipt and ShangChuan.
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (jsonObject.getInt("code") == 0) {
                        ToastUtil.showToast(ShouHuoListActivity.this, "删除成功");
                        // Reloads the same order so the deleted photo disappears from the row.
                        getdata(orderId);
                    } else {
                        ToastUtil.showToast(ShouHuoListActivity.this, "" + jsonObject.getString("message"));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showToast(ShouHuoListActivity.this, getString(R.string.service_error));
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }
}
