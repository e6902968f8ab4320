/*
 * Wires MainActivity's views for ButterKnife. It looks up four radio buttons in the given view
 * tree, stores two of them in the activity's fields, and sends the checked-change events of all
 * four to MainActivity.onCheckedChanged. The view references kept here exist so unbind can detach
 * those listeners and clear the fields. After unbind the binding cannot be used again.
 */
package com.weltedor.freight_owner_android.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeShopRadioButtonView;
  private View homeMineRadioButtonView;
  private View homePlanRadioButtonView;
  private View shopRadioButtonView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing. The quoted text names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.main_home_shop_radioButton, "field 'mainHomeShopRadioButton' and method 'onCheckedChanged'");
    target.mainHomeShopRadioButton = Utils.castView(view, R.id.main_home_shop_radioButton, "field 'mainHomeShopRadioButton'", RadioButton.class);
    homeShopRadioButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_home_mine_radioButton, "field 'mainHomeMineRadioButton' and method 'onCheckedChanged'");
    target.mainHomeMineRadioButton = Utils.castView(view, R.id.main_home_mine_radioButton, "field 'mainHomeMineRadioButton'", RadioButton.class);
    homeMineRadioButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The plan and main_shop buttons have no field in the activity. They are looked up only to
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.main_home_plan_radioButton, "method 'onCheckedChanged'");
    homePlanRadioButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_shop_radioButton, "method 'onCheckedChanged'");
    shopRadioButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the bound flag. It is cleared first, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and removing every listener stops later check changes from reaching the
    // activity after unbinding.
    target.mainHomeShopRadioButton = null;
    target.mainHomeMineRadioButton = null;

    ((CompoundButton) this.homeShopRadioButtonView).setOnCheckedChangeListener(null);
    this.homeShopRadioButtonView = null;
    ((CompoundButton) this.homeMineRadioButtonView).setOnCheckedChangeListener(null);
    this.homeMineRadioButtonView = null;
    ((CompoundButton) this.homePlanRadioButtonView).setOnCheckedChangeListener(null);
    this.homePlanRadioButtonView = null;
    ((CompoundButton) this.shopRadioButtonView).setOnCheckedChangeListener(null);
    this.shopRadioButtonView = null;
  }
}
