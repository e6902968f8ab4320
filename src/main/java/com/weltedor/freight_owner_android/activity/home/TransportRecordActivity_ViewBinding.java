/*
 * Binds the refresh layout and RecyclerView of a TransportRecordActivity to its fields and routes
 * taps on the back arrow to onViewClicked. unbind clears both and may run only once. The
 * one-argument constructor searches the activity's whole decor view.
 */
package com.weltedor.freight_owner_android.activity.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.freight_owner_android.R;

public class TransportRecordActivity_ViewBinding implements Unbinder {
    private TransportRecordActivity target;
    /**
     * Kept only so that unbind can detach the back arrow's listener.
     */
    private View viewIvBackJilu;

    public TransportRecordActivity_ViewBinding(TransportRecordActivity transportRecordActivity) {
        this(transportRecordActivity, transportRecordActivity.getWindow().getDecorView());
    }

    public TransportRecordActivity_ViewBinding(final TransportRecordActivity transportRecordActivity, View view) {
        this.target = transportRecordActivity;
        // Both views must exist with the named types, because findRequiredViewAsType reports the
        // quoted field when an id is missing or has another type.
        transportRecordActivity.smartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl_hwjy, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        transportRecordActivity.rvTransportRecord = Utils.findRequiredViewAsType(view, R.id.rv_transport_record, "field 'rvTransportRecord'", RecyclerView.class);
        View backView = Utils.findRequiredView(view, R.id.iv_back_jilu, "method 'onViewClicked'");
        this.viewIvBackJilu = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                transportRecordActivity.onViewClicked(view2);
            }
        });
    }

    @Override
    public void unbind() {
        TransportRecordActivity transportRecordActivity = this.target;
        if (transportRecordActivity != null) {
            this.target = null;
            transportRecordActivity.smartRefreshLayout = null;
            transportRecordActivity.rvTransportRecord = null;
            this.viewIvBackJilu.setOnClickListener(null);
            this.viewIvBackJilu = null;
            return;
        }
        // Thrown on a second unbind, once target has already been set to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
