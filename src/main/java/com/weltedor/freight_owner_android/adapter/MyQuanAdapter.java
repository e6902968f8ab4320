/*
 * Binds coupon rows, showing the title, the amount and a validity range. The type string passed at
 * construction decides the styling of every row. In mode "1", a coupon whose cutoff is less than
 * 24 hours away gets a CountDownTimer that rewrites the time text every second. That timer is
 * stored as a tag on the time view, so the next bind of the recycled view can cancel it first.
 * Other modes show an image in place of the use button.
 */
package com.weltedor.freight_owner_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.MyQuanEntity;
import com.weltedor.freight_owner_android.utils.FormatTime;

import java.util.List;

public class MyQuanAdapter extends BaseQuickAdapter<MyQuanEntity.ResultBean, BaseViewHolder> {
    /**
     * Mode string compared with "1" and "2"; any other value falls into the last branch of
     * convert.
     */
    private String type = "";

    public MyQuanAdapter(Context mContext, List<MyQuanEntity.ResultBean> data, String type) {
        super(R.layout.item_lv_quan, data);
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyQuanEntity.ResultBean item) {
        helper.setText(R.id.tv_title_quan, "" + item.getCouponName());
        TextView tv_time = helper.getView(R.id.tv_time_quan);
        // A recycled view can still hold the timer of the item it showed before; if it were not
        // cancelled, that timer would keep writing another coupon's countdown into this row.
        Object oldTimer = tv_time.getTag(R.id.tv_time_quan);
        if (oldTimer instanceof CountDownTimer) {
            ((CountDownTimer) oldTimer).cancel();
            tv_time.setTag(R.id.tv_time_quan, null);
        }
        TextView tv_price_quan = helper.getView(R.id.tv_price_quan);
        ImageView img_quan = helper.getView(R.id.imgv_quan);
        Button bt_use = helper.getView(R.id.bt_use);

        tv_price_quan.setText("￥" + item.getCouponMoney());

        Long end = item.getCutoffTime();
        Long Start = System.currentTimeMillis();
        // Milliseconds left until the cutoff; this is negative once the cutoff has passed.
        Long cha = (end - Start);

        tv_time.setText(FormatTime.formatMillisDian(item.getReceiveTime())+"-"+FormatTime.formatMillisDian(end));
        tv_time.setTextColor(Color.parseColor("#999999"));

        if ("1".equals(type)) {
            tv_price_quan.setTextColor(Color.RED);
            img_quan.setVisibility(View.GONE);
            bt_use.setVisibility(View.VISIBLE);

            // Milliseconds per hour (3,600,000), so shixian is the hours left: for example, cha =
            // 36,000,000 gives 10, which is not above 24 and takes the countdown branch.
            Float zong = 1.0f * 1000 * 60 * 60;
            Float shixian = cha * 1.0f / zong;
            if (shixian > 24f) {
                tv_time.setTextColor(Color.parseColor("#999999"));
            } else {
                try {
                    // An already expired coupon (cha of zero or less) also lands here, and
                    // CountDownTimer.start() then calls onFinish at once, which shows the expired
                    // text.
                    CountDownTimer timer = new CountDownTimer(cha, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Splits the remaining milliseconds into whole hours, minutes and
                            // seconds: 3,725,000 ms gives 1 hour, 2 minutes, 5 seconds.
                            long hours = millisUntilFinished / (1000 * 60 * 60);
                            long minutes = (millisUntilFinished - hours * (1000 * 60 * 60)) / (1000 * 60);
                            long seconds = (millisUntilFinished - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
                            tv_time.setText("仅剩" + hours + "小时" + ":" + minutes + "分钟" + ":" + seconds + "秒");
                            tv_time.setTextColor(Color.RED);
                        }

                        @Override
                        public void onFinish() {
                            tv_time.setText("已过期");
                            tv_time.setTextColor(Color.parseColor("#999999"));
                        }
                    };
                    timer.start();
                    // Kept on the view so that the next convert on this view can find and cancel
                    // it.
                    tv_time.setTag(R.id.tv_time_quan, timer);
                } catch (Exception e) {

                }

            }
        } else if ("2".equals(type)) {
            img_quan.setVisibility(View.VISIBLE);
            bt_use.setVisibility(View.GONE);
            img_quan.setImageResource(R.mipmap.yishiyong);
            tv_price_quan.setTextColor(Color.parseColor("#666666"));
        } else {
            // In the fallback mode, coupon state 3 shows one image, and every other state shows
            // another.
            if (3 == item.getCouponState()) {
                img_quan.setVisibility(View.VISIBLE);
                bt_use.setVisibility(View.GONE);
                img_quan.setImageResource(R.mipmap.yishixiao);
                tv_price_quan.setTextColor(Color.parseColor("#666666"));
            }else {
                img_quan.setVisibility(View.VISIBLE);
                bt_use.setVisibility(View.GONE);
                img_quan.setImageResource(R.mipmap.yiguoqi);
                tv_price_quan.setTextColor(Color.parseColor("#666666"));
            }

        }
        // Taps on the row and on the use button go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.rl_quan);
        helper.addOnClickListener(R.id.bt_use);

    }
}
