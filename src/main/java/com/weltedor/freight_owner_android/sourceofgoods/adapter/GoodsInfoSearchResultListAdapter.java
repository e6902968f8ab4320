package com.weltedor.freight_owner_android.sourceofgoods.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.sourceofgoods.bean.DicByNameTreesDataBean;
import com.weltedor.tools.util.DataUtils;

/**
 * describe：货物信息搜索结果列表适配器
 */
public class GoodsInfoSearchResultListAdapter extends BaseQuickAdapter<DicByNameTreesDataBean.DataBean, BaseViewHolder> {

    /**
     * Defaults to false, so the next-level entry stays hidden until setNotSearchMode(true) is
     * called.
     */
    private boolean isNotSearchMode;

    public GoodsInfoSearchResultListAdapter() {
        super(R.layout.layout_goods_info_search_result_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, DicByNameTreesDataBean.DataBean item) {
        String info = item.getInfo();
        // The separator shows on every row except the first. indexOf scans the whole list on each
        // bind and returns the first equal item. The next-level entry appears only in non-search
        // mode when childrenNum is 1, the flag of an entry that has children.
        holder.setGone(R.id.vi_split_line, getData().indexOf(item) > 0)
                .setText(R.id.tv_parent_name, item.getParentName())
                .setVisible(R.id.tv_show_next_data, isNotSearchMode && item.getChildrenNum() == 1)
                .setText(R.id.tv_dic_name, item.getName())
                .setText(R.id.tv_info, info)
                .setVisible(R.id.tv_info, !DataUtils.isNullString(info))
                .addOnClickListener(R.id.tv_show_next_data);
    }

    /**
     * 设置是否为非搜索模式
     *
     * @param notSearchMode true 非搜索模式，可显示下一级数据入口
     */
    public void setNotSearchMode(boolean notSearchMode) {
        isNotSearchMode = notSearchMode;
    }

    /**
     * 获取选中项的数据
     *
     * @param position 选中的下标
     * @return 选中项的数据
     */
    public DicByNameTreesDataBean.DataBean getSelectedData(int position) {
        return getData().get(position);
    }
}
