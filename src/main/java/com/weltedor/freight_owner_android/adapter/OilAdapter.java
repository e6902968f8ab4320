/*
 * Shows oil-rate choices as a single-choice list. Each row reads "油" + rate + "%" and is
 * highlighted when its adapter position appears in the caller-owned selPosition list. xuanPos
 * replaces that list's content with the single chosen position and redraws every row.
 * getSelPosition returns that same list.
 */
package com.weltedor.freight_owner_android.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.bean.TypeEntity;

import java.util.List;

/**
 * 油付比例(单选)：每项显示油的比例，选中的位置以字符串("3")保存在selPosition中
 */
public class OilAdapter extends BaseQuickAdapter<TypeEntity.PlatformListBean.OilServiceRateListBean, BaseViewHolder> {
    /**
     * A null list would fail in convert, which reads it for every row.
     */
    private List<String> selPosition;

    /**
     * selPosition is held by reference and changed in place by xuanPos.
     */
    public OilAdapter(List<TypeEntity.PlatformListBean.OilServiceRateListBean> data, List<String> selPosition) {
        super(R.layout.item_rv_cartype, data);
        this.selPosition = selPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeEntity.PlatformListBean.OilServiceRateListBean item) {
        TextView tvContent = helper.getView(R.id.tv_name);
        tvContent.setText("油" + item.getOilRate() + "%");
        // Positions are stored as strings, so the lookup builds the same form; position 3 is
        // checked as "3".
        if (selPosition.contains("" + helper.getAdapterPosition())) {
            tvContent.setBackgroundResource(R.drawable.blue);
            tvContent.setTextColor(0xffffffff);
        } else {
            tvContent.setBackgroundResource(R.drawable.beizhu_bg);
            tvContent.setTextColor(Color.parseColor("#363636"));
        }
    }

    /**
     * 选中一项(单选)，再点已选中的一项仍保持选中
     */
    public void xuanPos(int position) {
        // Clearing before adding keeps at most one entry in the list.
        selPosition.clear();
        selPosition.add("" + position);
        // Every row is rebound, so the previously highlighted row reverts as well.
        notifyDataSetChanged();
    }

    public List<String> getSelPosition() {
        return selPosition;
    }
}
