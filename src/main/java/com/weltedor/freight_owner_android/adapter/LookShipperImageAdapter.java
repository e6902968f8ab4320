/*
 * Displays remote images in square cells a quarter of MyApplication.width wide, loading each
 * through Glide from a URL built by prefixing the server address to the item string.
 */
package com.weltedor.freight_owner_android.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.application.MyApplication;

import java.util.List;

public class LookShipperImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private Context context;

    /**
     * Prefix joined to every item; the constructor replaces this default with the caller's value.
     */
    private String serverAddress="";

    /**
     * Read once when the adapter is created; with a width of 1080 each cell is 270 by 270.
     */
    private float width_zhengjian = MyApplication.width * 1f / 4;//证件大小

    public LookShipperImageAdapter(Context context,@Nullable List<String> data, String serverAddress) {
        super(R.layout.item_back_dan,data);
        this.context=context;
        this.serverAddress=serverAddress;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView imageView = helper.getView(R.id.iv_image_view);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The float size is truncated to int, and the same value for width and height keeps the
        // cell square.
        layoutParams.width = (int) width_zhengjian;
        layoutParams.height = (int) width_zhengjian;
        imageView.setLayoutParams(layoutParams);

        // Plain concatenation: the server address must end where the item path begins, for example
        // "base/" plus "a.jpg" gives "base/a.jpg".
        String finalUrl=serverAddress+item;
        Glide.with(context).load(finalUrl).into(imageView);
    }
}
