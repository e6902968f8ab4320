/*
 * Shows selectable options in a RecyclerView, each row a single TextView styled by the item's
 * isCheck flag. Clicks are passed to an OnItemClickListener together with the row position. The
 * adapter itself never changes the selection, so the caller updates the list and refreshes.
 */
package com.weltedor.freight_owner_android.old.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.old.bean.YongtuBean;
import com.weltedor.freight_owner_android.old.listener.OnItemClickListener;

import java.util.List;

public class SearchCarAdapter extends RecyclerView.Adapter<SearchCarAdapter.ViewHolder> {
    /**
     * Held by reference rather than copied, so edits the caller makes appear after a notify call.
     */
    private List<YongtuBean.SDicListBean> list;
    private Context mContext;
    private OnItemClickListener itemClickListener;

    public SearchCarAdapter(Context context, List<YongtuBean.SDicListBean> list) {
        mContext = context;
        this.list = list;
    }


    @Override
    public SearchCarAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchCarAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gv_search, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchCarAdapter.ViewHolder vh, int position) {
        //主要逻辑的地方
        if (list.get(position).getIsCheck() == 1) {///是否选中
            vh.itemCheChangTv.setBackgroundResource(R.drawable.shape_select);
            vh.itemCheChangTv.setTextColor(mContext.getResources().getColor(R.color.ju));
        } else {
            vh.itemCheChangTv.setBackgroundResource(R.drawable.white_bianji);
            vh.itemCheChangTv.setTextColor(Color.parseColor("#666666"));
        }
        vh.itemCheChangTv.setText(list.get(position).getName());
        //点击事件
        vh.itemCheChangTv.setTag(position);
        vh.itemCheChangTv.setOnClickListener(v -> {
            // setOnItemClickListener must be called before any click, because the listener is used
            // here without a null check.
            itemClickListener.onItemClick(v, (Integer) v.getTag());

        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_tv_search)
        TextView itemCheChangTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
