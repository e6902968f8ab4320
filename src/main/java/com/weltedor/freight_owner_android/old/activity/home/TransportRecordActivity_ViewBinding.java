/*
 * Connects TransportRecordActivity's annotated fields and its back handler to views in its layout,
 * and disconnects them on unbind. The one-argument constructor searches the window's decor view.
 * The two-argument one looks up each id, failing if a view is missing or has the wrong type, and
 * routes back-button clicks through a debouncing listener to onViewClicked.
 */
package com.weltedor.freight_owner_android.old.activity.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltedor.freight_owner_android.R;

public class TransportRecordActivity_ViewBinding implements Unbinder {
    private TransportRecordActivity target;

    /**
     * Keeps the back button so unbind can remove its listener.
     */
    private View view7f09027f;

    public TransportRecordActivity_ViewBinding(TransportRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TransportRecordActivity_ViewBinding(final TransportRecordActivity target, View source) {
        this.target = target;

        View view;
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_hwjy, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rvTransportRecord = Utils.findRequiredViewAsType(source, R.id.rv_transport_record, "field 'rvTransportRecord'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_jilu, "method 'onViewClicked'");
        view7f09027f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        TransportRecordActivity target = this.target;
        // unbind may run only once, and a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.rvTransportRecord = null;

        view7f09027f.setOnClickListener(null);
        view7f09027f = null;
    }
}
