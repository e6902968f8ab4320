/*
 * Connects AboutMeActivity to its inflated layout. The constructor finds each required view,
 * stores aboutView on the activity, and gives the four clickable views debouncing listeners that
 * all forward to the single onViewClicked handler. Each clickable view is also kept in a field
 * here so that unbind can remove its listener later. unbind may run only once; it clears the
 * activity's field and every listener so the views no longer point back at the activity.
 */
package com.weltedor.freight_owner_android.activity.my.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class AboutMeActivity_ViewBinding implements Unbinder {
  private AboutMeActivity target;

  private View view2131230779;

  private View view2131230781;

  private View view2131230780;

  private View view2131232376;

  public AboutMeActivity_ViewBinding(AboutMeActivity target) {
    // With only the activity given, the window's decor view is the search root, so every bound
    // view must be somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public AboutMeActivity_ViewBinding(final AboutMeActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the layout lacks the view, and the typed lookup also
    // throws if the view is not a TextView. The quoted text names what was being bound.
    target.aboutView = Utils.findRequiredViewAsType(source, R.id.about_view, "field 'aboutView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_back, "method 'onViewClicked'");
    view2131230779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_textview, "method 'onViewClicked'");
    view2131230781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_text_view, "method 'onViewClicked'");
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zizhi, "method 'onViewClicked'");
    view2131232376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutMeActivity target = this.target;
    // A second unbind call throws here instead of going on to use the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutView = null;

    view2131230779.setOnClickListener(null);
    view2131230779 = null;
    view2131230781.setOnClickListener(null);
    view2131230781 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131232376.setOnClickListener(null);
    view2131232376 = null;
  }
}
