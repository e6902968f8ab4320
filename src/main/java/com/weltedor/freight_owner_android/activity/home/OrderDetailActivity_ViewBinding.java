/*
 * Connects OrderDetailActivity's annotated view fields to the views in its layout and sends clicks
 * on four views to its onViewClicked. The constructor looks up each view under a root view, which
 * defaults to the window's decor view, and casts it to the field's declared type. Each clickable
 * view gets a DebouncingOnClickListener and is kept in a field of its own. unbind then clears the
 * activity's view fields and those listeners, and it may run only once per binding.
 */
package com.weltedor.freight_owner_android.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets this to null, and a null value then marks the bindings as
     * already cleared.
     */
    private OrderDetailActivity target;

    /**
     * Each of the four view fields holds one clicked view, kept only so that unbind can remove its
     * listener.
     */
    private View view2131296658;

    private View view2131297429;

    private View view2131297302;

    private View view2131296662;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // The default root is the decor view, so lookups search the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is absent or of another type. The quoted text
        // names the field in that error message.
        target.ivuserhead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivuserhead'", ImageView.class);
        target.tvordername = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvordername'", TextView.class);
        target.tvordercarnumber = Utils.findRequiredViewAsType(source, R.id.tv_order_carnumber, "field 'tvordercarnumber'", TextView.class);
        target.tvstartplace = Utils.findRequiredViewAsType(source, R.id.tv_start_place, "field 'tvstartplace'", TextView.class);
        target.tvordercarstyle = Utils.findRequiredViewAsType(source, R.id.tv_order_car_style, "field 'tvordercarstyle'", TextView.class);
        target.tvcancletime = Utils.findRequiredViewAsType(source, R.id.tv_cancle_time, "field 'tvcancletime'", TextView.class);
        target.tvordertype = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvordertype'", TextView.class);
        target.tvorderqian = Utils.findRequiredViewAsType(source, R.id.tv_order_qian, "field 'tvorderqian'", TextView.class);
        target.tvorderyuan = Utils.findRequiredViewAsType(source, R.id.tv_order_yuan, "field 'tvorderyuan'", TextView.class);
        target.tvcancleorderhao = Utils.findRequiredViewAsType(source, R.id.tv_cancle_order_hao, "field 'tvcancleorderhao'", TextView.class);
        target.tvordercancletime = Utils.findRequiredViewAsType(source, R.id.tv_order_cancle_time, "field 'tvordercancletime'", TextView.class);
        target.tvtimedetail = Utils.findRequiredViewAsType(source, R.id.tv_time_detail, "field 'tvtimedetail'", TextView.class);
        target.tvdingdan = Utils.findRequiredViewAsType(source, R.id.tv_dingdan, "field 'tvdingdan'", TextView.class);
        target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_served_topview, "field 'tvSuccess'", TextView.class);
        target.tvfeiyong = Utils.findRequiredViewAsType(source, R.id.tv_feiyong, "field 'tvfeiyong'", TextView.class);
        // This view needs both a field and a click handler. It is looked up once, cast separately,
        // and then given the listener.
        view = Utils.findRequiredView(source, R.id.tv_daipingjia, "field 'tvdaipingjia' and method 'onViewClicked'");
        target.tvdaipingjia = Utils.castView(view, R.id.tv_daipingjia, "field 'tvdaipingjia'", Button.class);
        view2131297302 = view;
        // The debouncing listener ignores further clicks until its re-enable callback runs on the
        // main thread, so a fast double tap does not trigger the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.svDetailCancle = Utils.findRequiredViewAsType(source, R.id.sv_detail_cancle, "field 'svDetailCancle'", NestedScrollView.class);
        // The view-receipt button is handled the same way: one lookup serves both the field and
        // the listener.
        view = Utils.findRequiredView(source, R.id.tv_order_look, "field 'tvOrderLook' and method 'onViewClicked'");
        target.tvOrderLook = Utils.castView(view, R.id.tv_order_look, "field 'tvOrderLook'", Button.class);
        view2131297429 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvIsChuan = Utils.findRequiredViewAsType(source, R.id.order_detail_huidan_type, "field 'tvIsChuan'", TextView.class);
        target.tvTotalDetail = Utils.findRequiredViewAsType(source, R.id.tv_total_detail, "field 'tvTotalDetail'", TextView.class);
        target.tvStatusOil = Utils.findRequiredViewAsType(source, R.id.tv_status_oil, "field 'tvStatusOil'", TextView.class);
        target.tvJisuanNum = Utils.findRequiredViewAsType(source, R.id.tv_jisuan_num, "field 'tvJisuanNum'", TextView.class);
        target.tvZhuangcheNum = Utils.findRequiredViewAsType(source, R.id.tv_zhuangche_num, "field 'tvZhuangcheNum'", TextView.class);
        target.tvXiecheNum = Utils.findRequiredViewAsType(source, R.id.tv_xieche_num, "field 'tvXiecheNum'", TextView.class);
        target.llJisuan = Utils.findRequiredViewAsType(source, R.id.ll_jisuan_detail, "field 'llJisuan'", LinearLayout.class);
        target.llZhuangche = Utils.findRequiredViewAsType(source, R.id.ll_zhaungche_detail, "field 'llZhuangche'", LinearLayout.class);
        target.llXieche = Utils.findRequiredViewAsType(source, R.id.ll_xieche_detail, "field 'llXieche'", LinearLayout.class);
        // The back and phone icons have no fields. They are looked up only to attach the click
        // handler.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131296658 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cancle_order_phone, "method 'onViewClicked'");
        view2131296662 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second unbind call fails here instead of clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its activity reference first, so this binding no longer holds the
        // activity.
        this.target = null;

        // Nulling the view fields releases the activity's references to the layout's views.
        target.ivuserhead = null;
        target.tvordername = null;
        target.tvordercarnumber = null;
        target.tvstartplace = null;
        target.tvordercarstyle = null;
        target.tvcancletime = null;
        target.tvordertype = null;
        target.tvorderqian = null;
        target.tvorderyuan = null;
        target.tvcancleorderhao = null;
        target.tvordercancletime = null;
        target.tvtimedetail = null;
        target.tvdingdan = null;
        target.tvSuccess = null;
        target.tvfeiyong = null;
        target.tvdaipingjia = null;
        target.svDetailCancle = null;
        target.tvOrderLook = null;
        target.tvIsChuan = null;
        target.tvTotalDetail = null;
        target.tvStatusOil = null;
        target.tvJisuanNum = null;
        target.tvZhuangcheNum = null;
        target.tvXiecheNum = null;
        target.llJisuan = null;
        target.llZhuangche = null;
        target.llXieche = null;

        // Removing the listeners stops the retained views from calling back into the activity, and
        // the view references are then dropped.
        view2131297302.setOnClickListener(null);
        view2131297302 = null;
        view2131297429.setOnClickListener(null);
        view2131297429 = null;
        view2131296658.setOnClickListener(null);
        view2131296658 = null;
        view2131296662.setOnClickListener(null);
        view2131296662 = null;
    }
}
