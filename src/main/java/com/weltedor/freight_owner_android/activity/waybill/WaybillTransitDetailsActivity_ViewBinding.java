/*
 * Connects a WaybillTransitDetailsActivity to its layout by looking up each view by id, storing it
 * in the activity's matching field, and attaching click listeners to eight views that all report
 * to target.onViewClicked. The constructor does all the binding at once, and the activity's fields
 * and click handling stay live until unbind reverses both. Unbind nulls every field, detaches
 * every listener and empties the stored references, so a binding can be used once. Both entry
 * points are marked @UiThread because they touch views.
 */
package com.weltedor.freight_owner_android.activity.waybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.weltedor.freight_owner_android.R;

public class WaybillTransitDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Reference to the bound activity; unbind sets it to null, and a null here is how a second
     * unbind call is detected.
     */
    private WaybillTransitDetailsActivity target;

    /**
     * Each of these fields keeps one view that received a click listener, so unbind can detach it
     * later; three of them hold views that have no field on the activity and are reachable only
     * from here.
     */
    private View view2131296393;
    private View view2131296846;
    private View view2131296694;
    private View view2131296695;
    private View view2131297538;
    private View view2131297615;
    private View view2131297484;
    private View view2131296658;

    @UiThread
    public WaybillTransitDetailsActivity_ViewBinding(WaybillTransitDetailsActivity target) {
        // The window's decor view is used as the search root, so lookups cover the whole window;
        // the activity's content view must already be set, or the required lookups find nothing
        // and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaybillTransitDetailsActivity_ViewBinding(final WaybillTransitDetailsActivity target, View source) {
        // The target is stored before any lookup so unbind has it even though binding fields come
        // next.
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws an IllegalStateException when the id is absent
        // or the view is of another type; the quoted text names the field in that message.
        target.wayDetailsAvatar = Utils.findRequiredViewAsType(source, R.id.way_details_avatar, "field 'wayDetailsAvatar'", ImageView.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
        target.tvDriverNum = Utils.findRequiredViewAsType(source, R.id.tv_driver_num, "field 'tvDriverNum'", TextView.class);
        target.tvNameCollection = Utils.findRequiredViewAsType(source, R.id.tv_name_collection, "field 'tvNameCollection'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
        // One lookup serves both the field and the listener: the view is found once, cast for
        // btnOrderCancel, then kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_order_cancel, "field 'btnOrderCancel' and method 'onViewClicked'");
        target.btnOrderCancel = Utils.castView(view, R.id.btn_order_cancel, "field 'btnOrderCancel'", Button.class);
        view2131296393 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls the same method, so the activity must
                // tell the clicked view apart by the id of v.
                target.onViewClicked(v);
            }
        });

        target.tvorderstart = Utils.findRequiredViewAsType(source, R.id.tv_order_start, "field 'tvorderstart'", TextView.class);
        target.tvorderchang = Utils.findRequiredViewAsType(source, R.id.tv_order_chang, "field 'tvorderchang'", TextView.class);
        target.tvordertime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvordertime'", TextView.class);
        target.tvorderhuo = Utils.findRequiredViewAsType(source, R.id.tv_order_huo, "field 'tvorderhuo'", TextView.class);
        target.lltopview = Utils.findRequiredViewAsType(source, R.id.ll_topview, "field 'lltopview'", RelativeLayout.class);
        target.tvordercancle = Utils.findRequiredViewAsType(source, R.id.tv_order_cancle, "field 'tvordercancle'", TextView.class);
        target.tvlicheng = Utils.findRequiredViewAsType(source, R.id.tv_licheng, "field 'tvlicheng'", TextView.class);
        target.tvnexttime = Utils.findRequiredViewAsType(source, R.id.tv_nexttime, "field 'tvnexttime'", TextView.class);
        target.tvshangchuan = Utils.findRequiredViewAsType(source, R.id.tv_shangchuan, "field 'tvshangchuan'", TextView.class);
        // Same pattern as the cancel button: btSeeHuidan is a field and also a click source.
        view = Utils.findRequiredView(source, R.id.map_hui_dan_see, "field 'btSeeHuidan' and method 'onViewClicked'");
        target.btSeeHuidan = Utils.castView(view, R.id.map_hui_dan_see, "field 'btSeeHuidan'", Button.class);
        view2131296846 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The map view is bound as a field only; no listener is attached, so unbind has nothing to
        // detach for it.
        target.map_detail = Utils.findRequiredViewAsType(source, R.id.map, "field 'map_detail'", MapView.class);
        view = Utils.findRequiredView(source, R.id.iv_waybill_back, "field 'imgvBack' and method 'onViewClicked'");
        target.imgvBack = Utils.castView(view, R.id.iv_waybill_back, "field 'imgvBack'", ImageView.class);
        view2131296694 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_waybill_phone, "field 'imgvPhone' and method 'onViewClicked'");
        target.imgvPhone = Utils.castView(view, R.id.iv_waybill_phone, "field 'imgvPhone'", ImageView.class);
        view2131296695 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // From here to llXieche only fields are bound; none of these views is clickable through
        // this binding.
        target.svDetail = Utils.findRequiredViewAsType(source, R.id.sv_detail_sending, "field 'svDetail'", NestedScrollView.class);
        target.llXieyiDetail = Utils.findRequiredViewAsType(source, R.id.ll_xieyi_detail, "field 'llXieyiDetail'", LinearLayout.class);
        target.tvUnitPriceDetail = Utils.findRequiredViewAsType(source, R.id.tv_unit_price_detail, "field 'tvUnitPriceDetail'", TextView.class);
        target.tvYunfeiDetail = Utils.findRequiredViewAsType(source, R.id.tv_yunfei_detail, "field 'tvYunfeiDetail'", TextView.class);
        target.tvJisuanNum = Utils.findRequiredViewAsType(source, R.id.tv_jisuan_num, "field 'tvJisuanNum'", TextView.class);
        target.tvZhuangcheNum = Utils.findRequiredViewAsType(source, R.id.tv_zhuangche_num, "field 'tvZhuangcheNum'", TextView.class);
        target.tvXiecheNum = Utils.findRequiredViewAsType(source, R.id.tv_xieche_num, "field 'tvXiecheNum'", TextView.class);
        target.llJisuan = Utils.findRequiredViewAsType(source, R.id.ll_jisuan_detail, "field 'llJisuan'", LinearLayout.class);
        target.llZhuangche = Utils.findRequiredViewAsType(source, R.id.ll_zhaungche_detail, "field 'llZhuangche'", LinearLayout.class);
        target.llXieche = Utils.findRequiredViewAsType(source, R.id.ll_xieche_detail, "field 'llXieche'", LinearLayout.class);
        // The view-track, phone, sign and back views get listeners but no activity field, so the
        // stored view reference is the only handle unbind has on them.
        view = Utils.findRequiredView(source, R.id.tv_view_track, "method 'onViewClicked'");
        view2131297538 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.way_details_phone, "method 'onViewClicked'");
        view2131297615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_sign, "method 'onViewClicked'");
        view2131297484 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131296658 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses overriding unbind must call this version, or fields and listeners stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        WaybillTransitDetailsActivity target = this.target;
        // Calling unbind twice fails here because the first call cleared target; the local copy
        // lets the fields be nulled after the guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views; any later use of these
        // fields in the activity gets null.
        target.wayDetailsAvatar = null;
        target.tvDriverName = null;
        target.tvDriverNum = null;
        target.tvNameCollection = null;
        target.price = null;
        target.tvOrderNumber = null;
        target.tvPayTime = null;
        target.btnOrderCancel = null;
        target.tvorderstart = null;
        target.tvorderchang = null;
        target.tvordertime = null;
        target.tvorderhuo = null;
        target.lltopview = null;
        target.tvordercancle = null;
        target.tvlicheng = null;
        target.tvnexttime = null;
        target.tvshangchuan = null;
        target.btSeeHuidan = null;
        target.map_detail = null;
        target.imgvBack = null;
        target.imgvPhone = null;
        target.svDetail = null;
        target.llXieyiDetail = null;
        target.tvUnitPriceDetail = null;
        target.tvYunfeiDetail = null;
        target.tvJisuanNum = null;
        target.tvZhuangcheNum = null;
        target.tvXiecheNum = null;
        target.llJisuan = null;
        target.llZhuangche = null;
        target.llXieche = null;

        // Each listener is an inner class holding the activity, so it is detached before the
        // stored view is dropped; the order matters because the stored field is the only way to
        // reach the view.
        view2131296393.setOnClickListener(null);
        view2131296393 = null;
        view2131296846.setOnClickListener(null);
        view2131296846 = null;
        view2131296694.setOnClickListener(null);
        view2131296694 = null;
        view2131296695.setOnClickListener(null);
        view2131296695 = null;
        view2131297538.setOnClickListener(null);
        view2131297538 = null;
        view2131297615.setOnClickListener(null);
        view2131297615 = null;
        view2131297484.setOnClickListener(null);
        view2131297484 = null;
        view2131296658.setOnClickListener(null);
        view2131296658 = null;
    }
}
