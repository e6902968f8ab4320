/*
 * Connects the layout's views to the fields of DeliveryAndSourceOfGoodAcitvity and sends their
 * clicks to its single onViewClicked handler. The constructor looks up each view by id, assigns it
 * to the activity field of the matching type, and attaches a debouncing listener to the clickable
 * ones. unbind reverses this by nulling the activity's fields and detaching every listener. It may
 * run only once per binding, because a second call throws.
 */
package com.weltedor.freight_owner_android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.weltedor.freight_owner_android.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DeliveryAndSourceOfGoodAcitvity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which doubles as the marker that this binding has already been cleared.
   */
  private DeliveryAndSourceOfGoodAcitvity target;

  /**
   * These view fields each hold a view that has a click listener, so unbind can detach it later.
   * The number in each name is the resource id of that view.
   */
  private View view2131297145;

  private View view2131297138;

  private View view2131296510;

  private View view2131297140;

  private View view2131296515;

  private View view2131297144;

  private View view2131297147;

  private View view2131297570;

  private View view2131297504;

  private View view2131297564;

  private View view2131296544;

  private View view2131296541;

  private View view2131297259;

  private View view2131297567;

  private View view2131297337;

  private View view2131297296;

  private View view2131296658;

  @UiThread
  public DeliveryAndSourceOfGoodAcitvity_ViewBinding(DeliveryAndSourceOfGoodAcitvity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window. Call it only after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryAndSourceOfGoodAcitvity_ViewBinding(final DeliveryAndSourceOfGoodAcitvity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is absent from the layout.
    // castView throws if the view is not of the given class. The quoted string names the field in
    // that error.
    target.inDeliveryRadioGroup = Utils.findRequiredViewAsType(source, R.id.in_delivery_radio_group, "field 'inDeliveryRadioGroup'", RadioGroup.class);
    // Views that need both a field and a click handler are fetched once into the local variable.
    // The same reference is then cast into the field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.stv_pingtai_xiangqing, "field 'stvPingtaiXiangqing' and method 'onViewClicked'");
    target.stvPingtaiXiangqing = Utils.castView(view, R.id.stv_pingtai_xiangqing, "field 'stvPingtaiXiangqing'", SuperTextView.class);
    view2131297145 = view;
    // Every clickable view shares the activity's onViewClicked handler, which must tell them apart
    // by the id of v. The debouncing listener suppresses rapid repeated clicks before they reach
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_chufadi, "field 'stvChufadi' and method 'onViewClicked'");
    target.stvChufadi = Utils.castView(view, R.id.stv_chufadi, "field 'stvChufadi'", SuperTextView.class);
    view2131297138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flowChangfa = Utils.findRequiredViewAsType(source, R.id.flow_changfa, "field 'flowChangfa'", TagFlowLayout.class);
    // An EditText is bound with a click listener here, so tapping the field also reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_chufaxiangxi, "field 'etChufaXiangxi' and method 'onViewClicked'");
    target.etChufaXiangxi = Utils.castView(view, R.id.et_chufaxiangxi, "field 'etChufaXiangxi'", EditText.class);
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_daoda_didian, "field 'stvDaodaDidian' and method 'onViewClicked'");
    target.stvDaodaDidian = Utils.castView(view, R.id.stv_daoda_didian, "field 'stvDaodaDidian'", SuperTextView.class);
    view2131297140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_daodaxiangxi, "field 'etDaodaxiangxi' and method 'onViewClicked'");
    target.etDaodaxiangxi = Utils.castView(view, R.id.et_daodaxiangxi, "field 'etDaodaxiangxi'", EditText.class);
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_huowuleixing, "field 'stvHuowuleixing' and method 'onViewClicked'");
    target.stvHuowuleixing = Utils.castView(view, R.id.stv_huowuleixing, "field 'stvHuowuleixing'", SuperTextView.class);
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_yongcheleixing, "field 'stvYongcheleixing' and method 'onViewClicked'");
    target.stvYongcheleixing = Utils.castView(view, R.id.stv_yongcheleixing, "field 'stvYongcheleixing'", SuperTextView.class);
    view2131297147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhongliang, "field 'tvZhongliang' and method 'onViewClicked'");
    target.tvZhongliang = Utils.castView(view, R.id.tv_zhongliang, "field 'tvZhongliang'", TextView.class);
    view2131297570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tiji, "field 'tvTiji' and method 'onViewClicked'");
    target.tvTiji = Utils.castView(view, R.id.tv_tiji, "field 'tvTiji'", TextView.class);
    view2131297504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yunfei_jine, "field 'tvYunfeiJine' and method 'onViewClicked'");
    target.tvYunfeiJine = Utils.castView(view, R.id.tv_yunfei_jine, "field 'tvYunfeiJine'", TextView.class);
    view2131297564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_zhuangche_shijian, "field 'etZhuangcheShijian' and method 'onViewClicked'");
    // This view is typed as TextView although its id starts with et_. The field in the activity
    // must be declared with a compatible type, or castView fails.
    target.etZhuangcheShijian = Utils.castView(view, R.id.et_zhuangche_shijian, "field 'etZhuangcheShijian'", TextView.class);
    view2131296544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_xieche_shijian, "field 'etXiecheShijian' and method 'onViewClicked'");
    target.etXiecheShijian = Utils.castView(view, R.id.et_xieche_shijian, "field 'etXiecheShijian'", TextView.class);
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_beizhu_xinxi, "field 'tvBeizhuXinxi' and method 'onViewClicked'");
    target.tvBeizhuXinxi = Utils.castView(view, R.id.tv_beizhu_xinxi, "field 'tvBeizhuXinxi'", TextView.class);
    view2131297259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a field only, with no click listener, so changes to its checked state are not
    // routed through onViewClicked.
    target.cbTianjiaChangfa = Utils.findRequiredViewAsType(source, R.id.cb_tianjia_changfa, "field 'cbTianjiaChangfa'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_zhiding_siji, "field 'tvZhidingSiji' and method 'onViewClicked'");
    target.tvZhidingSiji = Utils.castView(view, R.id.tv_zhiding_siji, "field 'tvZhidingSiji'", Button.class);
    view2131297567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fabu, "field 'tvFabu' and method 'onViewClicked'");
    target.tvFabu = Utils.castView(view, R.id.tv_fabu, "field 'tvFabu'", Button.class);
    view2131297337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These layout containers are only looked up for the activity to use; none of them receive a
    // listener.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.llCflx = Utils.findRequiredViewAsType(source, R.id.ll_cflx, "field 'llCflx'", LinearLayout.class);
    target.llZhangche = Utils.findRequiredViewAsType(source, R.id.ll_zhaungche, "field 'llZhangche'", LinearLayout.class);
    target.llXieche = Utils.findRequiredViewAsType(source, R.id.ll_xieche, "field 'llXieche'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_company_wangdian, "field 'tvCompanyWangdian' and method 'onViewClicked'");
    target.tvCompanyWangdian = Utils.castView(view, R.id.tv_company_wangdian, "field 'tvCompanyWangdian'", SuperTextView.class);
    view2131297296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view gets only a click listener and no activity field, so unbind has nothing to
    // null for it on the target.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the activity's views can still
    // be released below.
    DeliveryAndSourceOfGoodAcitvity target = this.target;
    // Calling unbind twice fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field lets the activity release its views after unbinding. Any later use
    // of these fields by the activity will throw a NullPointerException.
    target.inDeliveryRadioGroup = null;
    target.stvPingtaiXiangqing = null;
    target.stvChufadi = null;
    target.flowChangfa = null;
    target.etChufaXiangxi = null;
    target.stvDaodaDidian = null;
    target.etDaodaxiangxi = null;
    target.stvHuowuleixing = null;
    target.stvYongcheleixing = null;
    target.tvZhongliang = null;
    target.tvTiji = null;
    target.tvYunfeiJine = null;
    target.etZhuangcheShijian = null;
    target.etXiecheShijian = null;
    target.tvBeizhuXinxi = null;
    target.cbTianjiaChangfa = null;
    target.tvZhidingSiji = null;
    target.tvFabu = null;
    target.rlContent = null;
    target.llCflx = null;
    target.llZhangche = null;
    target.llXieche = null;
    target.tvCompanyWangdian = null;

    // Each listener is detached before the stored view is dropped, so a click arriving later
    // cannot call into the activity. Every view that received a listener in the constructor
    // appears here.
    view2131297145.setOnClickListener(null);
    view2131297145 = null;
    view2131297138.setOnClickListener(null);
    view2131297138 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131297140.setOnClickListener(null);
    view2131297140 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
    view2131297147.setOnClickListener(null);
    view2131297147 = null;
    view2131297570.setOnClickListener(null);
    view2131297570 = null;
    view2131297504.setOnClickListener(null);
    view2131297504 = null;
    view2131297564.setOnClickListener(null);
    view2131297564 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131297259.setOnClickListener(null);
    view2131297259 = null;
    view2131297567.setOnClickListener(null);
    view2131297567 = null;
    view2131297337.setOnClickListener(null);
    view2131297337 = null;
    view2131297296.setOnClickListener(null);
    view2131297296 = null;
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
  }
}
