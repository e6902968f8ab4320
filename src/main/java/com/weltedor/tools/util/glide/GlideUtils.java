/*
 * Static shortcuts for Glide loads into an ImageView, each started from the view's own context.
 * Variants add a placeholder that doubles as the error image, a circle crop, or a center crop
 * followed by rounded corners. The last method sends the result to any Target so the caller can
 * observe it.
 */
package com.weltedor.tools.util.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Glide 图片加载工具类
 */
public final class GlideUtils {

    private GlideUtils() {
    }

    public static void glideShowImage(ImageView imageView, Object url) {
        // url is typed Object, so whatever Glide's load(Object) accepts can be passed, such as a
        // string, Uri, File or resource id.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * 加载图片，加载中和失败时展示占位图
     */
    public static void glideShowImage(ImageView imageView, Object url, @DrawableRes int placeholder) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void glideShowCircleImage(ImageView imageView, Object url) {
        Glide.with(imageView.getContext()).load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    public static void glideShowCircleImage(ImageView imageView, Object url, @DrawableRes int placeholder) {
        Glide.with(imageView.getContext()).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 加载圆角图片
     *
     * @param radius 圆角半径（px）
     */
    public static void glideShowCornersImage(ImageView imageView, Object url, int radius) {
        // CenterCrop runs before RoundedCorners so the corners are cut on the cropped frame. The
        // radius is clamped to at least 1 (0 or -5 become 1) because RoundedCorners rejects
        // non-positive radii.
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))))
                .into(imageView);
    }

    public static void glideShowCornersImage(ImageView imageView, Object url, int radius, @DrawableRes int placeholder) {
        // Uses the same clamped crop-then-round transform as the three-argument version, plus one
        // drawable for both loading and failure.
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)))
                        .placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 加载图片到自定义 Target（可监听加载结果）
     */
    public static void glideShowImageWithListener(Context context, Object url, Target<Drawable> target) {
        // Uses the given context rather than a view's, so the request follows that context's
        // lifecycle and the caller's Target receives the Drawable.
        Glide.with(context).load(url).into(target);
    }
}
