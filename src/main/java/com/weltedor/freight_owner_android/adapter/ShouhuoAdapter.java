/*
 * Binds one order row per data bean in a list of orders awaiting receipt. Each bind first detaches
 * the text watchers left from the row's previous bind and clears its inputs and computed labels.
 * It then shows the driver or fleet captain, the receipt pictures and the payee lines, and
 * attaches fresh watchers that report every edit to the listener. When the order's pay and order
 * types allow it, a rate request stores a service rate on the bean. Tapping the rate label fetches
 * the rate tiers again and opens a picker, and the picker's choice recomputes the row's totals
 * from the amount and weight fields.
 */
package com.weltedor.freight_owner_android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.BigPicActivity;
import com.weltedor.freight_owner_android.bean.RateBean;
import com.weltedor.freight_owner_android.bean.ShouHuoListEntity;
import com.weltedor.freight_owner_android.listener.onNormalRequestListener;
import com.weltedor.freight_owner_android.utils.DoubleUtils;
import com.weltedor.freight_owner_android.utils.FormatTime;
import com.weltedor.freight_owner_android.utils.GlideUtils;
import com.weltedor.freight_owner_android.utils.GsonUtils;
import com.weltedor.freight_owner_android.utils.OkGoUtils;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One row per ShouHuoListEntity.DataBean, inflated from R.layout.activity_shouhuo. Edits to the
 * row's seven input fields and long presses on receipt pictures go to the single
 * OnItemEditTextChangedListener set through setListener.
 */
public class ShouhuoAdapter extends BaseQuickAdapter<ShouHuoListEntity.DataBean, BaseViewHolder> {

    //activity
    private Activity mContext;
    /**
     * Each bind replaces this field, so it holds the picture adapter of the most recently bound
     * row only.
     */
    private HuidanShouAdapter huidanShouAdapter;

    /**
     * BaseQuickAdapter calls this for every bind, including binds of recycled holders, so
     * everything the row shows must be set or reset here.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShouHuoListEntity.DataBean homePlanLisBean) {
        EditText edt_shu_shouhuo = helper.getView(R.id.edt_shu_shouhuo);
        EditText et_xiehuo_num = helper.getView(R.id.et_xiehuo_num);
        EditText et_zhuanghuo_num = helper.getView(R.id.et_zhuanghuo_num);
        EditText edt_kouchu = helper.getView(R.id.edt_kouchu);

        EditText edt_other_fei = helper.getView(R.id.edt_other_fei);
        EditText et_dialog_total_weight = helper.getView(R.id.et_dialog_total_weight);

        EditText edt_tang = helper.getView(R.id.edt_tang);
        TextView edt_qi = helper.getView(R.id.edt_qi);
        TextView tv_dialog_total_pay = helper.getView(R.id.tv_dialog_total_pay);
        TextView tv_dialog_service_pay = helper.getView(R.id.tv_dialog_service_pay);
        TextView tv_xianjin_you = helper.getView(R.id.tv_xianjin_you);
        TextView tv_pingtai_danjia = helper.getView(R.id.tv_pingtai_danjia);

        // The watchers an earlier bind of this row added come off before its fields are cleared,
        // so the clearing reports nothing and each edit reports once.
        for (EditText editText : new EditText[]{edt_shu_shouhuo, et_xiehuo_num, et_zhuanghuo_num, edt_kouchu, edt_other_fei, et_dialog_total_weight, edt_tang}) {
            // The tag of each of these seven fields holds only its watcher; putting any other
            // object in that tag would make this cast throw.
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }

        // A recycled holder still shows the text of the order it last displayed. Clearing happens
        // after the watchers are removed, so no listener hears an empty value for the new
        // position.
        et_dialog_total_weight.setText("");
        et_dialog_total_weight.clearFocus();

        edt_other_fei.setText("");
        edt_other_fei.clearFocus();

        edt_kouchu.setText("");
        edt_kouchu.clearFocus();

        et_zhuanghuo_num.setText("");
        et_zhuanghuo_num.clearFocus();

        et_xiehuo_num.setText("");
        et_xiehuo_num.clearFocus();

        edt_shu_shouhuo.setText("");
        edt_shu_shouhuo.clearFocus();

        edt_tang.setText("");
        edt_tang.clearFocus();

        // These are the labels the rate picker fills. They have no watchers, so clearing them and
        // later writing to them reports nothing to the listener.
        edt_qi.setText("");
        tv_dialog_service_pay.setText("");
        tv_dialog_total_pay.setText("");
        tv_xianjin_you.setText("");
        tv_pingtai_danjia.setText("");

        LinearLayout ll_qi = helper.getView(R.id.ll_qi);
        LinearLayout ll_qi_rate = helper.getView(R.id.ll_qi_rate);
        LinearLayout ll_xianjin_shouhuo = helper.getView(R.id.ll_xianjin_shouhuo);
        TextView tv_rate_qi = helper.getView(R.id.tv_rate_qi);
        // The three sections and all of the rate logic below are used only when neither payType
        // nor orderType is 1. For example, payType 2 with orderType 2 shows the sections and sends
        // the request.
        if (1 == homePlanLisBean.getPayType() || 1 == homePlanLisBean.getOrderType()) {
            ll_qi.setVisibility(View.GONE);
            ll_qi_rate.setVisibility(View.GONE);
            ll_xianjin_shouhuo.setVisibility(View.GONE);
        } else {
            ll_qi.setVisibility(View.VISIBLE);
            ll_qi_rate.setVisibility(View.VISIBLE);
            ll_xianjin_shouhuo.setVisibility(View.VISIBLE);

            double rate = homePlanLisBean.getOilRate();
            // The label starts as the order's own oil rate in default double form, so 10 shows as
            // "10.0". A picker choice later overwrites it.
            tv_rate_qi.setText(rate + "");

            HttpParams params = new HttpParams();
            params.put("orderId", homePlanLisBean.getOrderId() + "");

            // Sent on every bind of an eligible row. The reply arrives later and writes only to
            // the bean or shows a toast, never to the row's views, so a holder recycled in the
            // meantime is not changed.
            OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/tCompanyPlatformGasrate/listByOrderId", mContext, params, new onNormalRequestListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        RateBean rateBean = GsonUtils.getGson().fromJson(response.body(), RateBean.class);
                        if (rateBean.getCode() == 0) {
                            // Takes the first tier whose interval (gasRateMin, gasRate] contains
                            // the order's rate. With tiers (0,10] and (10,20], a rate of 10 picks
                            // the first and 15 the second. A rate of 0 matches neither, because
                            // the lower bound is exclusive, and feeInfoRate then keeps its earlier
                            // value.
                            for (int i = 0; i < rateBean.getResult().getGasServiceList().size(); i++) {
                                if (rate > rateBean.getResult().getGasServiceList().get(i).getGasRateMin() &&
                                        rate <= rateBean.getResult().getGasServiceList().get(i).getGasRate()) {
                                    homePlanLisBean.setFeeInfoRate(rateBean.getResult().getGasServiceList().get(i).getServiceRate());
                                    break;
                                }
                            }
                        } else {
                            ToastUtil.showToast(mContext, rateBean.getMessage() + "");
                        }

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(Response<String> response) {
                    ToastUtil.showToast(mContext, "服务异常，稍后再试");
                }

                @Override
                public void onFinish() {

                }
            });


            // Each tap fetches the tiers again instead of reusing the reply from the bind, so the
            // picker always lists the server's current tiers.
            tv_rate_qi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HttpParams params = new HttpParams();
                    params.put("orderId", homePlanLisBean.getOrderId() + "");

                    OkGoUtils.normalRequest("http://api.example:8182/fr-rest-hz/tCompanyPlatformGasrate/listByOrderId", mContext, params, new onNormalRequestListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                RateBean rateBean = GsonUtils.getGson().fromJson(response.body(), RateBean.class);
                                if (rateBean.getCode() == 0) {

                                    OptionsPickerView pvOptions;
                                    // A synthetic option with gasRate 0.0 is placed first, ahead
                                    // of the server tiers. Picking it means no gas share and the
                                    // order's own service rate.
                                    final List<RateBean.ResultBean.GasServiceListBean> rateList = new ArrayList<>();
                                    RateBean.ResultBean.GasServiceListBean gasServiceListBean = new RateBean.ResultBean.GasServiceListBean();
                                    gasServiceListBean.setGasRate(0.0);
                                    rateList.add(gasServiceListBean);
                                    rateList.addAll(rateBean.getResult().getGasServiceList());
                                    pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                                        @Override
                                        public void onOptionsSelect(int options1, int option2, int options3, View view) {
                                            //返回的分别是三个级别的选中位置


                                            double shipperGoodsServiceRate = 0.0;
                                            // Any option whose gasRate is exactly 0 takes the
                                            // fallback, whether it is the synthetic first entry or
                                            // a server tier. For example, picking the first entry
                                            // with shipperGoodsServiceRate 2 gives a rate of 2.
                                            if (0 == rateList.get(options1).getGasRate()) {
                                                shipperGoodsServiceRate = homePlanLisBean.getShipperGoodsServiceRate();
                                            } else {
                                                shipperGoodsServiceRate = rateList.get(options1).getServiceRate();
                                            }
                                            // The chosen service rate is written to the bean so
                                            // that later readers of the bean see the picker's
                                            // choice, which replaces whatever the bind-time
                                            // request stored.
                                            homePlanLisBean.setFeeInfoRate(shipperGoodsServiceRate);
                                            tv_rate_qi.setText(rateList.get(options1).getGasRate() + "");

                                            double dialog_weight = 0;
                                            // A blank or unparseable weight counts as 0, and so
                                            // does the amount below. A 0 in either one skips the
                                            // whole computation.
                                            if (!TextUtils.isEmpty(et_dialog_total_weight.getText().toString().trim())) {
                                                try {
                                                    dialog_weight = Double.parseDouble(et_dialog_total_weight.getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    dialog_weight = 0;
                                                }
                                            }
                                            double total_pay_qi = 0;
                                            if (!TextUtils.isEmpty(edt_other_fei.getText().toString().trim())) {
                                                try {
                                                    total_pay_qi = Double.parseDouble(edt_other_fei.getText().toString().trim());
                                                } catch (NumberFormatException e) {
                                                    total_pay_qi = 0;
                                                }
                                            }

                                            // When the weight or the amount is 0, the derived
                                            // labels keep their current text: empty after a bind,
                                            // or the results of an earlier pick.
                                            if (total_pay_qi != 0 && dialog_weight != 0) {

                                                double qic = 0.0;
                                                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                                                df.setRoundingMode(RoundingMode.HALF_UP);
                                                if (0 == rateList.get(options1).getGasRate()) {
                                                    qic = 0.0;
                                                } else {
                                                    // Gas share is amount × gasRate / 100, rounded
                                                    // half-up to two decimals using US symbols so that
                                                    // the parse always sees a dot. For example, an
                                                    // amount of 1000 at rate 10 gives "100.00", then
                                                    // 100.0.
                                                    double s = total_pay_qi * rateList.get(options1).getGasRate() / 100;
                                                    String formatQi = df.format(s);

                                                    if (!TextUtils.isEmpty(formatQi)) {
                                                        qic = Double.parseDouble(formatQi);
                                                    }
                                                }

                                                edt_qi.setText(qic + "");

                                                // The amount is grossed up by the service rate:
                                                // price = amount / (1 − rate/100). At rate 2, 1000 /
                                                // 0.98 = 1020.408163…
                                                double ss = 1 - (shipperGoodsServiceRate / 100);
                                                double price = (total_pay_qi / ss);
                                                DecimalFormat df2 = new DecimalFormat("0.000000", DecimalFormatSymbols.getInstance(Locale.US));
                                                df2.setRoundingMode(RoundingMode.HALF_UP);
                                                // The unit price is rounded to six decimals and then
                                                // trimmed of trailing zeros. For example,
                                                // 1020.408163… / 20 gives "51.020408", and 1000 / 10
                                                // gives "100.000000", which becomes "100".
                                                // toPlainString keeps the trimmed value out of
                                                // exponent form, which would otherwise be "1E+2".
                                                String pingtaidanjia = df2.format(price / dialog_weight) + "";

                                                BigDecimal bigDecimal = new BigDecimal(pingtaidanjia);
                                                pingtaidanjia = bigDecimal.stripTrailingZeros().toPlainString();
                                                tv_pingtai_danjia.setText(pingtaidanjia + "元/" + homePlanLisBean.getShipperGoodsExesUnit());

                                                // The total is shown at two decimals, so
                                                // 1020.408163… becomes "1020.41".
                                                String totalWeightPay = df.format(price);
                                                tv_dialog_total_pay.setText(totalWeightPay + "");


                                                // The fee is taken from the displayed, already
                                                // rounded total, not from price. That makes fee plus
                                                // amount match what the user sees: 1020.41 − 1000
                                                // gives 10.41 through DoubleUtils.subTwo.
                                                double doubleSub = 0;
                                                if (!TextUtils.isEmpty(tv_dialog_total_pay.getText().toString().trim())) {
                                                    doubleSub = Double.parseDouble(tv_dialog_total_pay.getText().toString().trim());
                                                }

                                                double v = DoubleUtils.subTwo(doubleSub, total_pay_qi);
                                                tv_dialog_service_pay.setText(v + "");


                                                // The cash part is the amount minus the gas share,
                                                // formatted to two decimals. For example, 1000 − 100
                                                // shows "900.00".
                                                double sub = DoubleUtils.subTwo(total_pay_qi, qic);

                                                String tv_xianjin_you1 = df.format(sub) + "";
                                                tv_xianjin_you.setText(tv_xianjin_you1);
                                            }


                                        }
                                    })
                                            .setSubCalSize(15)
                                            .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorAccent))//确定按钮文字颜色
                                            .setCancelColor(ContextCompat.getColor(mContext, R.color.color_333))
                                            .build();

                                    // Options are fed to the picker in rateList order, so options1
                                    // indexes rateList directly, with the synthetic entry at index
                                    // 0.
                                    pvOptions.setPicker(rateList);//一级选择器
                                    pvOptions.show();
                                } else {
                                    ToastUtil.showToast(mContext, rateBean.getMessage() + "");
                                }

                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            ToastUtil.showToast(mContext, "服务异常，稍后再试");
                        }

                        @Override
                        public void onFinish() {

                        }
                    });

                }
            });
        }

        String photo_url = null;
        // Order fleet values "1" and "2", compared after trimming, show the captain's name and
        // fleet photo. Any other value shows the driver's. The photo path is appended to the
        // storage host prefix.
        if ("1".equals("" + homePlanLisBean.getOrderIsFleet().toString().trim()) ||
                "2".equals("" + homePlanLisBean.getOrderIsFleet().toString().trim())) {
            helper.setText(R.id.tv_name_driver_sh, homePlanLisBean.getCaptainName() + "    " + homePlanLisBean.getCarPlateNumber());
            photo_url = "https://bucket.example" + homePlanLisBean.getFleetPhoto();
        } else {
            helper.setText(R.id.tv_name_driver_sh, homePlanLisBean.getDriverName() + "    " + homePlanLisBean.getCarPlateNumber());
            photo_url = "https://bucket.example" + homePlanLisBean.getDriverPhoto();
        }
        ImageView imgv_head_sh = helper.getView(R.id.imgv_head_sh);
        LinearLayout ll_tang = helper.getView(R.id.ll_tang);
        // The row group ll_tang, holding the edt_tang field, is shown only for orders whose
        // isManyTime is 1.
        if (1 == homePlanLisBean.getIsManyTime()) {
            ll_tang.setVisibility(View.VISIBLE);
        } else {
            ll_tang.setVisibility(View.GONE);
        }
        GlideUtils.getInstance().loadBitmap(mContext, photo_url, imgv_head_sh);

        RecyclerView rv_huidan_sh = helper.getView(R.id.rv_huidan_sh);
        //回单list
        final List<String> listPic = new ArrayList<>();
        // Pictures are merged in a fixed order: shipper, then driver, then captain. Each source is
        // a comma-separated list of paths relative to the storage host.
        String orderShipperReturnPic = homePlanLisBean.getOrderShipperReturnPic();
        String orderDriverReturnPic = homePlanLisBean.getOrderDriverReturnPic();
        String orderCaptainReturnPic = homePlanLisBean.getOrderCaptainReturnPic();

        if (!TextUtils.isEmpty(orderShipperReturnPic)) {
            String[] s = orderShipperReturnPic.split(",");
            for (int i = 0; i < s.length; i++) {
                // Empty pieces are dropped from the shipper list only. For example, "a.jpg,,b.jpg"
                // adds a.jpg and b.jpg. The driver and captain lists are added exactly as split
                // returns them.
                if (!TextUtils.isEmpty(s[i])) {
                    listPic.add(s[i] + "");
                }
            }
        }

        if (!TextUtils.isEmpty(orderDriverReturnPic)) {
            String[] s = orderDriverReturnPic.split(",");
            for (int i = 0; i < s.length; i++) {
                listPic.add(s[i]);
            }
        }

        if (!TextUtils.isEmpty(orderCaptainReturnPic)) {
            String[] s = orderCaptainReturnPic.split(",");
            for (int i = 0; i < s.length; i++) {
                listPic.add(s[i]);
            }
        }

        // placeholder entry that opens the picture picker
        if (listPic.size() < 10) {
            // The placeholder is always the last entry when present. With ten or more pictures no
            // placeholder is added, so no add tile appears and every position is a real picture.
            listPic.add("zhanwei");
        }
        // Each bind builds a new three-column picture adapter over this row's own listPic. The
        // click handlers below close over that list, so positions refer to this row's pictures.
        rv_huidan_sh.setLayoutManager(new GridLayoutManager(mContext, 3));
        huidanShouAdapter = new HuidanShouAdapter(mContext, listPic, "https://bucket.example", false);
        rv_huidan_sh.setAdapter(huidanShouAdapter);
        huidanShouAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long press on the placeholder is ignored and left unconsumed. On a picture it is
                // consumed, so no click follows it.
                if (!"zhanwei".equals(listPic.get(position))) {
                    // The path is passed as stored, relative to the storage host, together with
                    // the row's holder.
                    listener.onLongClick(helper, listPic.get(position).toString() + "");
                    return true;
                }
                return false;
            }
        });

        huidanShouAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if ("zhanwei".equals(listPic.get(position))) {

                        // Opens a single-image gallery with camera and compression. The chosen
                        // picture comes back to mContext's onActivityResult under request code
                        // 188, so its handling lives there and not in this adapter.
                        PictureSelector.create(mContext)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .imageSpanCount(3)
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(true)
                                .isCamera(true)
                                .compress(true)
                                .cropCompressQuality(50)//压缩图片
                                .isGif(false)//是否显示gif 默认为false
                                .forResult(188);
                    } else {
                        // Because the placeholder can only be last, a picture's position in
                        // listPic equals its index in this filtered list.
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < listPic.size(); i++) {
                            if (!"zhanwei".equals(listPic.get(i))) {
                                list.add(listPic.get(i));
                            }
                        }
                        // The tapped picture is moved to the front so the viewer opens on it. For
                        // example, [a, b, c] with position 2 becomes [c, a, b].
                        if (position != 0) {
                            String tempPath = list.get(position).toString();
                            list.remove(position);
                            list.add(0, tempPath);
                        }
                        Intent intent = new Intent(mContext, BigPicActivity.class);
                        // An ArrayList is Serializable, so the cast holds. The viewer receives the
                        // relative paths plus the host prefix to combine with them.
                        intent.putExtra("big_pic", (Serializable) list);
                        intent.putExtra("server_address", "https://bucket.example");
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {

                }


            }
        });


        //一个车一个人
        TextView tv_one_shoukuan = helper.getView(R.id.tv_one_shoukuan);
        //数货单位       卸货单位          装货单位
        TextView tv_unit = helper.getView(R.id.tv_unit);
        TextView tv_unit_zhuanghuo = helper.getView(R.id.tv_unit_zhuanghuo);
        TextView tv_unit_xiehuo = helper.getView(R.id.tv_unit_xiehuo);
        //一车多人
        TextView tv_two_shoukuan = helper.getView(R.id.tv_two_shoukuan);

        LinearLayout ll_shu_shouhuo = helper.getView(R.id.ll_shu_shouhuo);
        LinearLayout ll_yunfee_two = helper.getView(R.id.ll_yunfei_two);


        //司机收款 一个车一个人
        if (TextUtils.isEmpty(homePlanLisBean.getCollectionDriverName()) && TextUtils.isEmpty(homePlanLisBean.getCollectionDriverPhone())) {
            tv_one_shoukuan.setText("");
        } else {
            tv_one_shoukuan.setText("(" + homePlanLisBean.getCollectionDriverName() + homePlanLisBean.getCollectionDriverPhone() + ")");
        }

        // For either of the two listed unit strings, the count row ll_shu_shouhuo is hidden. The
        // unit is shown beside all three quantity fields either way.
        if ("吨".equals(homePlanLisBean.getShipperGoodsExesUnit()) || "方".equals(homePlanLisBean.getShipperGoodsExesUnit())) {
            ll_shu_shouhuo.setVisibility(View.GONE);
        } else {
            ll_shu_shouhuo.setVisibility(View.VISIBLE);
        }
        tv_unit.setText(homePlanLisBean.getShipperGoodsExesUnit());
        tv_unit_zhuanghuo.setText(homePlanLisBean.getShipperGoodsExesUnit());
        tv_unit_xiehuo.setText(homePlanLisBean.getShipperGoodsExesUnit());

        // The second payee row is visible only in these cases: the order type is 2, the fleet
        // value is not "1", payType is not 2, and a proxy name or phone is present; or the order
        // type is not 2, the fleet value is "1", payType is not 2, and a proxy name or phone is
        // present. In every other case it is hidden.
        if (2 == homePlanLisBean.getOrderType()) {
            //一车多人
            if ("1".equals(homePlanLisBean.getOrderIsFleet())) {
                //车队自己收
                ll_yunfee_two.setVisibility(View.GONE);
                tv_two_shoukuan.setVisibility(View.GONE);
            } else if (2 == homePlanLisBean.getPayType()) {
                //到付
                ll_yunfee_two.setVisibility(View.GONE);
                tv_two_shoukuan.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(homePlanLisBean.getProxyDriverName()) && TextUtils.isEmpty(homePlanLisBean.getProxyDriverPhone())) {
                    tv_two_shoukuan.setText("");
                    ll_yunfee_two.setVisibility(View.GONE);
                    tv_two_shoukuan.setVisibility(View.GONE);
                } else {
                    ll_yunfee_two.setVisibility(View.VISIBLE);
                    tv_two_shoukuan.setVisibility(View.VISIBLE);
                    tv_two_shoukuan.setText("(" + homePlanLisBean.getProxyDriverName() + homePlanLisBean.getProxyDriverPhone() + ")");
                }

            }
        } else {
            // Unlike the header check above, this compares the fleet value untrimmed and against
            // "1" only.
            if ("1".equals(homePlanLisBean.getOrderIsFleet())) {
                //车队一车一货
                if (2 == homePlanLisBean.getPayType()) {
                    //到付
                    ll_yunfee_two.setVisibility(View.GONE);
                    tv_two_shoukuan.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(homePlanLisBean.getProxyDriverName()) && TextUtils.isEmpty(homePlanLisBean.getProxyDriverPhone())) {
                        tv_two_shoukuan.setText("");
                        ll_yunfee_two.setVisibility(View.GONE);
                        tv_two_shoukuan.setVisibility(View.GONE);
                    } else {
                        ll_yunfee_two.setVisibility(View.VISIBLE);
                        tv_two_shoukuan.setVisibility(View.VISIBLE);
                        tv_two_shoukuan.setText("(" + homePlanLisBean.getProxyDriverName() + homePlanLisBean.getProxyDriverPhone() + ")");
                    }

                }

            } else {
                //个人（个人扫码后一车一货）
                ll_yunfee_two.setVisibility(View.GONE);
                tv_two_shoukuan.setVisibility(View.GONE);
            }
        }

        String time1 = "";
        String time = "";
        // Both times are millisecond timestamps held as strings. An empty value leaves its time
        // off the address line.
        if (!TextUtils.isEmpty(homePlanLisBean.getOrderDriverAgreement())) {
            time = FormatTime.formatMillis(Long.parseLong(homePlanLisBean.getOrderDriverAgreement()));
        }
        if (!TextUtils.isEmpty(homePlanLisBean.getOrderArriveTime())) {
            time1 = FormatTime.formatMillis(Long.parseLong(homePlanLisBean.getOrderArriveTime()));
        }
        // Taps on the phone icon, the unit label and bt_sh do nothing here. They reach whatever
        // child-click listener the owner registered on this adapter.
        helper.setText(R.id.tv_danhao_shouhuo, homePlanLisBean.getOrderNum())
                .setText(R.id.tv_zhuang_adress_sh, homePlanLisBean.getShipperGoodsFormCity() + "  "
                        + homePlanLisBean.getShipperGoodsFormArea() + "  "
                        + time)
                .setText(R.id.tv_xie_adress_sh, homePlanLisBean.getShipperGoodsToCity() + "  "
                        + homePlanLisBean.getShipperGoodsToArea() + "  " + time1)
                .setText(R.id.tv_distance_sh, homePlanLisBean.getOrderDistance() + "km")
                .setText(R.id.tv_mingcheng_sh, homePlanLisBean.getShipperGoodsUnitPrice() + "元/"
                        + homePlanLisBean.getShipperGoodsExesUnit() + "    "
                        + homePlanLisBean.getShipperGoodsDetailTypeName())
                .addOnClickListener(R.id.imgv_phone_sh)
                .addOnClickListener(R.id.tv_danwei_shouhuo)
                .addOnClickListener(R.id.bt_sh);


        // Each watcher reads helper.getLayoutPosition() at the moment the text changes, not at
        // bind time, so the reported position stays correct after items move. The listener is also
        // read at that moment, so setListener must have been called before the user types.
        addTextWatcher(edt_shu_shouhuo, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change is forwarded with the field's id, so a single listener method can
                // handle all seven fields.
                listener.onEditTextAfterTextChanged(helper, R.id.edt_shu_shouhuo, s, helper.getLayoutPosition());
            }
        });

        addTextWatcher(et_xiehuo_num, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onEditTextAfterTextChanged(helper, R.id.et_xiehuo_num, s, helper.getLayoutPosition());
            }
        });

        addTextWatcher(et_zhuanghuo_num, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onEditTextAfterTextChanged(helper, R.id.et_zhuanghuo_num, s, helper.getLayoutPosition());
            }
        });

        addTextWatcher(edt_kouchu, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onEditTextAfterTextChanged(helper, R.id.edt_kouchu, s, helper.getLayoutPosition());
            }
        });

        try {
            addTextWatcher(et_dialog_total_weight, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    listener.onEditTextAfterTextChanged(helper, R.id.et_dialog_total_weight, s, helper.getLayoutPosition());

                }
            });

            addTextWatcher(edt_other_fei, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    listener.onEditTextAfterTextChanged(helper, R.id.edt_other_fei, s, helper.getLayoutPosition());

                }
            });


            addTextWatcher(edt_tang, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    listener.onEditTextAfterTextChanged(helper, R.id.edt_tang, s, helper.getLayoutPosition());

                }
            });
        } catch (Exception e) {

        }


    }

    /**
     * Adds the watcher and keeps it in the field's tag, so that the next bind of the row takes it off.
     */
    private static void addTextWatcher(EditText editText, TextWatcher watcher) {
        // The tag is set together with the listener so that the next bind of this row can find the
        // watcher and remove it before clearing the field.
        editText.setTag(watcher);
        editText.addTextChangedListener(watcher);
    }

    /**
     * The Activity is stored as mContext because it serves as the context for requests, toasts,
     * Glide and the picker. It also launches the viewer and the picture selector and receives the
     * selector's result.
     */
    public ShouhuoAdapter(List<ShouHuoListEntity.DataBean> datas, Activity mContext) {
        super(R.layout.activity_shouhuo, datas);
        this.mContext = mContext;
    }

    public void setListener(OnItemEditTextChangedListener listener) {
        this.listener = listener;
    }

    /**
     * This is the single listener for every row. It is null until setListener is called.
     */
    private OnItemEditTextChangedListener listener;

    /**
     * The position passed to onEditTextAfterTextChanged is the layout position at the moment of
     * change, and editable is the field's live text. The id is one of the seven watched field ids.
     * The href passed to onLongClick is a picture path as stored in the row's list, without the
     * host prefix.
     */
    public interface OnItemEditTextChangedListener {
        void onEditTextAfterTextChanged(BaseViewHolder helper, int id, Editable editable, int position);

        void onLongClick(BaseViewHolder helper, String href);
    }
}
