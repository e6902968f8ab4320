/*
 * Glide image loading with app placeholder images, reached through a lazily created singleton
 * whose static RequestOptions is shared by every LoadContextBitmap call. getInstance must run
 * before LoadContextBitmap, because the shared options are created only there.
 */
package com.weltedor.freight_owner_android.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weltedor.freight_owner_android.R;

//图片加载
public class GlideUtils {
    public static String LOAD_BITMAP = "GLIDEUTILS_GLIDE_LOAD_BITMAP";
    public static String LOAD_GIF = "GLIDEUTILS_GLIDE_LOAD_GIF";
    private static GlideUtils instance;
    private static RequestOptions requestOptions;

    /**
     * This is double-checked creation: the lock is taken only while the instance is still null.
     */
    public static GlideUtils getInstance() {
        if (instance == null) {
            synchronized (GlideUtils.class) {
                if (instance == null) {
                    instance = new GlideUtils();
                    requestOptions = new RequestOptions();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds fresh options that use car_avatar both while loading and on error.
     */
    public void loadBitmap(Context context, String url, ImageView iv) {
        //设置占位图片
        Glide.with(context).load(url).apply(RequestOptions
                .placeholderOf(R.mipmap.car_avatar)
                .error(R.mipmap.car_avatar))
                .into(iv);
    }

    public void LoadContextBitmap(Context context, String url, ImageView iv, int placeholder, int error, String type) {
        // The same shared options object is reused, and the placeholder and error are set again on
        // every call, so each call uses the images its own caller passed.
        requestOptions.fitCenter().placeholder(placeholder).error(error);
        // A null type is treated as a bitmap; a type matching neither constant loads nothing.
        if (type == null || type.equals(LOAD_BITMAP)) {
            //设置占位图片
            Glide.with(context).load(url).apply(requestOptions).into(iv);
        } else if (type.equals(LOAD_GIF)) {
            // The GIF branch applies no options, so the placeholder, error and fitCenter settings
            // do not apply here.
            Glide.with(context).load(url).into(iv);
        }
    }

    public void LoadContextCircleBitmap(Context context, String url, ImageView iv) {
        // The image is resized to 100x100 and circle-cropped, with way_details_avatar shown while
        // loading and on error.
        RequestOptions circleOptions = new RequestOptions().circleCrop()
                .placeholder(R.mipmap.way_details_avatar)
                .error(R.mipmap.way_details_avatar)
                .override(100, 100);
        //设置占位图片
        Glide.with(context).load(url).apply(circleOptions).into(iv);
    }


}
