/*
 * Binds each tracking point of a waybill as a row, with its time in one text view and its location
 * in the other; the caller supplies the layout, and the data is set later.
 */
package com.weltedor.freight_owner_android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.TransportBean;

public class MyWaybillTrackingAdapter extends BaseQuickAdapter<TransportBean.lineList, BaseViewHolder> {


    public MyWaybillTrackingAdapter(int layout) {
        super(layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransportBean.lineList item) {

        // Prefixing "" turns a null value into the text "null" instead of throwing.
        helper.setText(R.id.Itemtitle, "" + item.getOrderLocationTime()).
                setText(R.id.Itemtext, "" + item.getOrderLocation());

    }
}
