/*
 * Connects SuggestActivity's feedback field and its back and submit buttons. The field is assigned
 * from the layout, and both buttons get debounced listeners that pass the clicked view to
 * onViewClicked. unbind reverses this once, clearing the field and both listeners.
 */
package com.weltedor.freight_owner_android.activity.my.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class SuggestActivity_ViewBinding implements Unbinder {
    private SuggestActivity target;

    private View viewJianyiBack;
    private View viewBtSubmit;

    public SuggestActivity_ViewBinding(SuggestActivity target) {
        // Views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SuggestActivity_ViewBinding(final SuggestActivity target, View source) {
        this.target = target;

        View view;
        target.etSuggest = Utils.findRequiredViewAsType(source, R.id.et_suggest, "field 'etSuggest'", EditText.class);
        view = Utils.findRequiredView(source, R.id.jianyi_back, "method 'onViewClicked'");
        viewJianyiBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
        viewBtSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SuggestActivity target = this.target;
        // Calling unbind a second time throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSuggest = null;

        viewJianyiBack.setOnClickListener(null);
        viewJianyiBack = null;
        viewBtSubmit.setOnClickListener(null);
        viewBtSubmit = null;
    }
}
