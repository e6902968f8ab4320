/*
 * Displays local image files in square frames a quarter of MyApplication.width wide, each with a
 * remove control whose clicks are passed on to the adapter's child-click listener.
 */
package com.weltedor.freight_owner_android.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.application.MyApplication;

import java.io.File;
import java.util.List;

public class RvImageAdapter extends BaseQuickAdapter<File,BaseViewHolder> {

    private Context context;
    /**
     * Computed once per adapter; the float is truncated to whole pixels when applied.
     */
    private float width_zhengjian = MyApplication.width * 1f / 4;//证件大小

    public RvImageAdapter(Context context, List<File> list) {
        super(R.layout.item_rv_image,list);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {

        FrameLayout frameLayout = helper.getView(R.id.fl_huidan);
        // The frame, not the image, is resized, so the image and the remove control both sit
        // within the square.
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.width= (int) width_zhengjian;
        layoutParams.height= (int) width_zhengjian;
        frameLayout.setLayoutParams(layoutParams);

        ImageView imageView = helper.getView(R.id.iv_image);
        // Glide loads straight from the File, so no path string is built.
        Glide.with(context).load(item).into(imageView);

        // Registers the remove view so its clicks reach the adapter's OnItemChildClickListener,
        // where the caller can find the row by position.
        helper.addOnClickListener(R.id.iv_quxiao);
    }
}
