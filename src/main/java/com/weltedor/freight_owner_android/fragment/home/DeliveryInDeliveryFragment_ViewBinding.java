/*
 * Binds the list and refresh layout from the root view into the fragment and routes debounced
 * clicks on the floating button to onViewClicked(). unbind reverses this, clearing the fields and
 * the listener, and may run only once.
 */
package com.weltedor.freight_owner_android.fragment.home;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class DeliveryInDeliveryFragment_ViewBinding implements Unbinder {
    private DeliveryInDeliveryFragment target;

    private View viewLlFab;

    public DeliveryInDeliveryFragment_ViewBinding(final DeliveryInDeliveryFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if an id is missing or the view has the wrong type, so the
        // layout must contain these ids.
        target.rvFhz = Utils.findRequiredViewAsType(source, R.id.rv_fhz, "field 'rvFhz'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_fhz, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_fab, "method 'onViewClicked'");
        viewLlFab = view;
        // The debouncing listener drops taps that arrive in quick succession, so a double tap runs
        // the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DeliveryInDeliveryFragment target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFhz = null;
        target.smartRefreshLayout = null;

        // The listener is removed because the anonymous class holds the fragment, and leaving it
        // set would keep the fragment reachable from the view.
        viewLlFab.setOnClickListener(null);
        viewLlFab = null;
    }
}
