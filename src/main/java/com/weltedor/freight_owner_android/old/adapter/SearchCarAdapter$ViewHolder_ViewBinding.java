/*
 * ButterKnife view binding for SearchCarAdapter.ViewHolder. The constructor looks up the row's
 * TextView by id and stores it in the holder, and unbind clears that field again.
 */
package com.weltedor.freight_owner_android.old.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class SearchCarAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchCarAdapter.ViewHolder target;

    public SearchCarAdapter$ViewHolder_ViewBinding(SearchCarAdapter.ViewHolder target, View source) {
        this.target = target;

        target.itemCheChangTv = Utils.findRequiredViewAsType(source, R.id.item_tv_search, "field 'itemCheChangTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchCarAdapter.ViewHolder target = this.target;
        // A second unbind call fails here, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemCheChangTv = null;
    }
}
