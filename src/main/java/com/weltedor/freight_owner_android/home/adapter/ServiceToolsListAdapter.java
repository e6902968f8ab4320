/*
 * Binds each ServiceToolsListDataBean to a list row that shows its icon and name, and passes the
 * item's tools id to an optional listener when a row is tapped. The constructor builds one extra
 * entry from returnWhere, a fixed label and a map icon. showCarsInMapItem appends or removes that
 * same instance, so it appears in the list at most once.
 */
package com.weltedor.freight_owner_android.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.tools.bean.ServiceToolsListDataBean;

import java.util.List;

public class ServiceToolsListAdapter extends BaseQuickAdapter<ServiceToolsListDataBean, BaseViewHolder> {

    private final OnToolsItemClickListener LISTENER;
    /**
     * A single instance is kept so that contains and indexOf in showCarsInMapItem find exactly the
     * object that addData appended earlier.
     */
    private final ServiceToolsListDataBean CARS_IN_MAP;

    public ServiceToolsListAdapter(List<ServiceToolsListDataBean> data, int returnWhere, OnToolsItemClickListener listener) {
        super(R.layout.layout_service_tools_list_item, data);
        this.LISTENER = listener;
        CARS_IN_MAP = new ServiceToolsListDataBean(returnWhere, "在途监测", R.mipmap.icon_cars_map);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceToolsListDataBean item) {
        helper.setImageResource(R.id.iv_tools, item.getToolsIcon())
                .setText(R.id.tv_tools_name, item.getToolsName())
        ;
        // The id is stored as the view's tag so the shared click handler reads the id of whichever
        // item is currently bound to this recycled row; the (int) cast in the handler requires
        // that tag to be an Integer.
        helper.itemView.setTag(item.getToolsId());
        helper.itemView.setOnClickListener(v -> {
            if (LISTENER != null)
                LISTENER.onToolsItemClick((int) v.getTag());
        });
    }

    // 设置在途监测item
    public void showCarsInMapItem(Boolean isShow) {
        // isShow is a boxed Boolean, so passing null throws NullPointerException on unboxing.
        if (isShow) {
            if (!getData().contains(CARS_IN_MAP)) {
                addData(CARS_IN_MAP);
            }
        } else {
            if (getData().contains(CARS_IN_MAP)) {
                // Removal goes by the entry's current index, so the entry is found even if other
                // rows were inserted before it.
                remove(getData().indexOf(CARS_IN_MAP));
            }
        }
    }

    public interface OnToolsItemClickListener {
        void onToolsItemClick(int toolsId);
    }
}
