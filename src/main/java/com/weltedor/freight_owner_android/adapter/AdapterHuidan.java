/*
 * Pages through a list of image paths as zoomable photos, one page per path. instantiateItem
 * inflates the page layout, loads serverAddress joined to the path into it with Glide and adds it
 * to the container. The returned view is also the page key: isViewFromObject compares it by
 * identity and destroyItem removes it from the container.
 */
package com.weltedor.freight_owner_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.weltedor.freight_owner_android.R;

import java.util.List;

public class AdapterHuidan extends PagerAdapter {

    private String serverAddress = "";
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<String> lists;

    public AdapterHuidan(String serverAddress, List<String> lists, Context mContext) {
        this.lists = lists;
        this.mContext = mContext;
        this.serverAddress = serverAddress;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // With an empty list getCount is 0, so the pager asks for no pages; if it is called
        // anyway, the method returns null.
        if (lists.size() != 0) {
            view = mLayoutInflater.inflate(R.layout.item_hd, container, false);
            // The root of item_hd must be a PhotoView, because the inflated view is cast directly.
            PhotoView imageView = (PhotoView) view;
            imageView.enable();
            Glide.with(mContext)
                    .load(serverAddress + lists.get(position % lists.size()))
                    .into(imageView);
            container.addView(imageView);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
