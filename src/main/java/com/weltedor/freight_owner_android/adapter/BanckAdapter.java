/*
 * Feeds a list of strings to RecyclerView rows inflated from item_banck through BaseQuickAdapter,
 * which creates and recycles the rows and calls convert for each.
 */
package com.weltedor.freight_owner_android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.activity.my.wallet.WithdrawActivity;

import java.util.List;

public class BanckAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BanckAdapter(WithdrawActivity withdrawActivity, List<String> list) {


        super(R.layout.item_banck, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {


    }


}
