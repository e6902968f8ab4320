/*
 * Shows one picture in a zoomable PhotoView. start() packs a title, a picture path and two flags
 * into the Intent, and initCreate() reads them back to set the page title and build the address
 * handed to GlideUtils. initCreate() loads into mPvPhotoView, which initView() looks up and
 * enables.
 */
package com.weltedor.tools.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bm.library.PhotoView;
import com.weltedor.tools.R;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.glide.GlideUtils;

public class ShowBigPicActivity extends NormalActivity {

    /**
     * These keys are shared by start() and initCreate(); renaming one side leaves the extra unread
     * and falls back to the defaults.
     */
    private static final String KEY_PAGE_TITLE = "pageTitle";
    private static final String KEY_PIC_URL = "picUrl";
    private static final String KEY_IS_SPLIT_PREFIX = "isSplitPrefix";
    private static final String KEY_IS_USE_WATERMARK = "isUseWatermark";

    public static void start(BaseActivity activity, String pageTitle, String picUrl, boolean isSplitPrefix, boolean isUseWatermark) {
        Intent intent = new Intent(activity, ShowBigPicActivity.class);
        intent.putExtra(KEY_PAGE_TITLE, pageTitle);
        intent.putExtra(KEY_PIC_URL, picUrl);
        intent.putExtra(KEY_IS_SPLIT_PREFIX, isSplitPrefix);
        intent.putExtra(KEY_IS_USE_WATERMARK, isUseWatermark);
        activity.startActivity(intent);
    }

    private PhotoView mPvPhotoView;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_show_big_pic;
    }

    @Override
    protected void initView() {
        mPvPhotoView = findViewById(R.id.pv_photo_view);
        // enable() turns on PhotoView's gesture zooming; without it the picture stays at its
        // loaded scale.
        mPvPhotoView.enable();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        String pageTitle = getString(KEY_PAGE_TITLE);
        // An empty or missing title falls back to a fixed default title.
        setPageTitle(DataUtils.isNullString(pageTitle) ? "查看大图" : pageTitle);
        String picUrl = getString(KEY_PIC_URL);
        StringBuilder builder = new StringBuilder();
        // The prefix is added when the flag is absent, so picUrl is treated as a relative path,
        // e.g. "a/b.jpg" becomes the fixed prefix plus "a/b.jpg". A null picUrl is appended as the
        // text "null".
        if (getBoolean(KEY_IS_SPLIT_PREFIX, true)) {
            builder.append("https://pics.example/");
        }
        builder.append(picUrl);
        if (getBoolean(KEY_IS_USE_WATERMARK, false)) {
            builder.append("");
        }
        // The finished string is passed to Glide as-is, with no further checking.
        GlideUtils.glideShowImage(mPvPhotoView, builder.toString());
    }

    @Override
    protected boolean isUseInternalRefreshLayout() {
        return false;
    }
}
