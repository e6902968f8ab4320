/*
 * Binds shipper orders that are in delivery into list rows. The transport type picks the badge,
 * the visible action buttons and the taps forwarded through the child click listener. The pay
 * fields decide whether the second freight payee line and the oil and cash split appear. The rest
 * of the row joins the route, a goods description, the contacts and a relative time computed from
 * the order creation time and the current clock.
 */
package com.weltedor.freight_owner_android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.FahuoEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class InDeliveryAdapter extends BaseQuickAdapter<FahuoEntity.OrderListBean, BaseViewHolder> {

    public InDeliveryAdapter(Context mContext, List<FahuoEntity.OrderListBean> data) {
        super(R.layout.item_in_delivery, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, FahuoEntity.OrderListBean item) {
        // Each branch below sets the visibility of every toggled view explicitly because rows are
        // recycled. A panel hidden for a batch order would otherwise stay hidden when the row is
        // reused for another type. Any new toggled view needs a setting in all three branches.
        TextView typeView = helper.getView(R.id.tv_type_yuan);
        TextView yunfeitwo_name = helper.getView(R.id.tv_yunfeitwo_name);
        TextView modify_yunfeitwo = helper.getView(R.id.tv_modify_yunfeitwo);
        // 运单类型  2普通 3批量 其余众运
        if (3 == item.getShipperGoodsTransportType()) {
            //批量
            typeView.setText("批量货源");
            typeView.setBackgroundResource(R.drawable.zongse);
            Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.piliang);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // first set to the drawable's minimum size.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            typeView.setCompoundDrawables(nav_up, null, null, null);
            helper.getView(R.id.ll_layout_driver).setVisibility(View.GONE);
            helper.getView(R.id.ll_piliang).setVisibility(View.VISIBLE);
            helper.getView(R.id.delivery_textview_delete).setVisibility(View.GONE);
            helper.getView(R.id.tv_bianji_pt).setVisibility(View.GONE);
            helper.addOnClickListener(R.id.delivery_xiajia);
            helper.addOnClickListener(R.id.delivery_ma);
            helper.addOnClickListener(R.id.tv_bianji_pl);
            helper.addOnClickListener(R.id.tv_assign_piliang);
            // A pay type of 2 hides the second payee line. Otherwise the line appears only when
            // the goods pay type is 2. With no name it reads as not set and the button offers to
            // set one now; with a name it shows the name followed by the phone and the button
            // offers to modify.
            if (2 == item.getPayType()) {
                modify_yunfeitwo.setVisibility(View.GONE);
                yunfeitwo_name.setVisibility(View.GONE);
            } else {
                if (2 == item.getGoodsPayType()) {
                    modify_yunfeitwo.setVisibility(View.VISIBLE);
                    yunfeitwo_name.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(item.getTwoName())) {
                        yunfeitwo_name.setText("运费二收款人  " + "暂无");
                        modify_yunfeitwo.setText("立即设置");
                    } else {
                        yunfeitwo_name.setText("运费二收款人  " + item.getTwoName() + item.getTwoPhone());
                        modify_yunfeitwo.setText("修改");
                    }
                } else {
                    modify_yunfeitwo.setVisibility(View.GONE);
                    yunfeitwo_name.setVisibility(View.GONE);
                }
                // The button is registered whenever the pay type is not 2, even when it is hidden.
                helper.addOnClickListener(R.id.tv_modify_yunfeitwo);
            }
        } else if (2 == item.getShipperGoodsTransportType()) {
            //普货
            typeView.setText("普通货源");
            typeView.setBackgroundResource(R.drawable.purple);
            Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.putong);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            typeView.setCompoundDrawables(nav_up, null, null, null);
            helper.getView(R.id.ll_layout_driver).setVisibility(View.GONE);
            helper.getView(R.id.ll_piliang).setVisibility(View.GONE);
            // Normal orders are the only type that shows the delete and normal edit buttons, and
            // they show neither the batch panel nor the driver panel.
            helper.getView(R.id.delivery_textview_delete).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_bianji_pt).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.delivery_textview_delete);
            helper.addOnClickListener(R.id.tv_bianji_pt);
            modify_yunfeitwo.setVisibility(View.GONE);
            yunfeitwo_name.setVisibility(View.GONE);
        } else {
            //众运
            typeView.setText("众运货源");
            typeView.setBackgroundResource(R.drawable.green);
            Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.zhongyun);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            typeView.setCompoundDrawables(nav_up, null, null, null);
            helper.getView(R.id.ll_piliang).setVisibility(View.GONE);
            // The driver panel shows only in this branch. Its delete, code and edit taps use ids
            // that differ from those of the other two types.
            helper.getView(R.id.ll_layout_driver).setVisibility(View.VISIBLE);
            helper.getView(R.id.delivery_textview_delete).setVisibility(View.GONE);
            helper.getView(R.id.tv_bianji_pt).setVisibility(View.GONE);
            helper.addOnClickListener(R.id.stv_assign_driver);
            helper.addOnClickListener(R.id.delivery_delete);
            helper.addOnClickListener(R.id.delivery_er);
            helper.addOnClickListener(R.id.tv_bianji_zy);
            // This second payee rule matches the one in the batch branch; a change to one needs
            // the same change in the other.
            if (2 == item.getPayType()) {
                modify_yunfeitwo.setVisibility(View.GONE);
                yunfeitwo_name.setVisibility(View.GONE);
            } else {
                if (2 == item.getGoodsPayType()) {
                    modify_yunfeitwo.setVisibility(View.VISIBLE);
                    yunfeitwo_name.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(item.getTwoName())) {
                        yunfeitwo_name.setText("运费二收款人  " + "暂无");
                        modify_yunfeitwo.setText("立即设置");
                    } else {
                        yunfeitwo_name.setText("运费二收款人  " + item.getTwoName() + item.getTwoPhone());
                        modify_yunfeitwo.setText("修改");
                    }
                } else {
                    modify_yunfeitwo.setVisibility(View.GONE);
                    yunfeitwo_name.setVisibility(View.GONE);
                }
                helper.addOnClickListener(R.id.tv_modify_yunfeitwo);
            }
        }

        String weights = "";
        String vehicles = "";
        if (TextUtils.isEmpty(item.getShipperGoodsWeight())) {
            weights = item.getShipperGoodsVolume() + item.getShipperGoodsExesUnit();
        } else {
            weights = item.getShipperGoodsWeight() + item.getShipperGoodsExesUnit();
        }
        BigDecimal bigPrice = new BigDecimal(item.getShipperGoodsUnitPrice());
        // The price is trimmed the same way as in the goods list, so 2.5000000 shows as 2.5,
        // followed by yuan per pricing unit.
        String moneyBi = bigPrice.setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "元/" + item.getShipperGoodsExesUnit();
        if ("1".equals(item.getShipperGoodsVehicleType())) {
            vehicles = "整车";
        } else {
            vehicles = "零担";
        }
        String huoxing = "" + item.getShipperGoodsNeedCarModel().toString().trim();
        // When the trimmed model text ends with a comma, every comma in it is removed, so
        // "flatbed," becomes "flatbed".
        if (huoxing.endsWith(",")) {
            huoxing = huoxing.replace(",", "");
        }
        // Fields are joined with four spaces, but the model text runs straight into the length and
        // its metre suffix: model "X" and length 9.6 give "X9.6米".
        String des = vehicles + "    " + item.getShipperGoodsDetailTypeName() + "    " + huoxing + item.getShipperGoodsNeedCarLength() + "米    " + weights + "    "
                + moneyBi + "    " + item.getShipperGoodsHandling() + "    " + item.getShipperGoodsRemark();
        helper.setText(R.id.tv_fahuo_start, item.getShipperGoodsFormProvince() + item.getShipperGoodsFormCity() + item.getShipperGoodsFormArea() + item.getShipperGoodsFormAdderss() + " → " + item.getShipperGoodsToProvince() + item.getShipperGoodsToCity() + item.getShipperGoodsToArea() + item.getShipperGoodsToAddress())
                .setText(R.id.tv_fahuo_wu, des);
        TextView tv_fahuo_people = helper.getView(R.id.tv_fahuo_people);
        TextView tv_shouhuo_people = helper.getView(R.id.tv_shouhuo_people);

        // An empty contact hides its line; a non-empty one makes it visible again, because
        // recycled rows keep their old state.
        if (TextUtils.isEmpty(item.getShipperGoodsFormPeople())) {
            tv_fahuo_people.setVisibility(View.GONE);
        } else {
            tv_fahuo_people.setVisibility(View.VISIBLE);
            tv_fahuo_people.setText(item.getShipperGoodsFormPeople() + "");
        }

        if (TextUtils.isEmpty(item.getShipperGoodsToPeople())) {
            tv_shouhuo_people.setVisibility(View.GONE);
        } else {
            tv_shouhuo_people.setVisibility(View.VISIBLE);
            tv_shouhuo_people.setText(item.getShipperGoodsToPeople() + "");
        }
        TextView tv_you_fahuo = helper.getView(R.id.tv_you_fahuo);
        TextView tv_xianjin_huo = helper.getView(R.id.tv_xianjin_huo);
        // A pay type of 1 hides both percentages. Otherwise cash is 100 minus the oil rate: an oil
        // rate of 30.0 shows 30.0% and 70.0%, where the .0 comes from converting a double to a
        // string.
        if (1 == item.getPayType()) {
            tv_you_fahuo.setVisibility(View.GONE);
            tv_xianjin_huo.setVisibility(View.GONE);
        } else {
            tv_you_fahuo.setVisibility(View.VISIBLE);
            tv_xianjin_huo.setVisibility(View.VISIBLE);
            double oilRate = item.getOilRate();
            tv_you_fahuo.setText(oilRate + "%");
            helper.setText(R.id.tv_xianjin_huo, (100.0 - oilRate) + "%");
        }
        String timeStart = "" + item.getOrderCreateTime();
        long time = System.currentTimeMillis();
        if (timeStart != null) {
            // The creation time must match yyyy-MM-dd HH:mm:ss and is read in the device's default
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Long start = sdf.parse(timeStart).getTime();
                Long answer = time - start;
                // Thresholds are checked from largest to smallest. Anything older than a 31-day
                // month shows the raw timestamp. A difference of 3 days 5 hours gives 3 days ago,
                // while 7 to 31 days also falls back to the raw timestamp through the days > 6
                // check.
                if (answer > year) {
                    helper.setText(R.id.tv_fahuo_time, timeStart);
                } else if (answer > month) {
                    helper.setText(R.id.tv_fahuo_time, timeStart);
                } else if (answer > day) {
                    long days = answer / day;
                    if (days > 6) {
                        helper.setText(R.id.tv_fahuo_time, timeStart);
                    } else {
                        helper.setText(R.id.tv_fahuo_time, days + "天前");
                    }
                } else if (answer > hour) {
                    // Integer division truncates, so 5 hours 59 minutes reads as 5 hours ago.
                    // Anything up to one minute, and any creation time in the future, falls
                    // through to the just-now text.
                    long hours = answer / hour;
                    helper.setText(R.id.tv_fahuo_time, hours + "小时前");
                } else if (answer > minute) {
                    long min = answer / minute;
                    helper.setText(R.id.tv_fahuo_time, min + "分钟前");
                } else {
                    helper.setText(R.id.tv_fahuo_time, "刚刚");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Durations are in milliseconds, so a day is 86,400,000. month is fixed at 31 days, and year
     * at 12 such months, which is 372 days.
     */
    private static final long day = 1L * 24 * 60 * 60 * 1000;
    private static final long hour = 1L * 60 * 60 * 1000;
    private static final long minute = 1L * 60 * 1000;
    private static final long month = 31L * 24 * 60 * 60 * 1000;
    private static final long year = 12L * 31 * 24 * 60 * 60 * 1000;
}
