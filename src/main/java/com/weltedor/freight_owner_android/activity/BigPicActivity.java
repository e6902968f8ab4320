/*
 * Shows a swipeable set of pictures passed in by the caller, with a back arrow that closes the
 * screen. initView binds the views before initData runs. initData reads the "server_address"
 * string and the "big_pic" list from the launching Intent and gives both, with this activity, to
 * AdapterHuidan, which becomes the ViewPager's adapter.
 */
package com.weltedor.freight_owner_android.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.AdapterHuidan;
import com.weltedor.freight_owner_android.base.BaseActivity;

import java.util.ArrayList;

public class BigPicActivity extends BaseActivity {

    private ImageView mImgvBackBigPic;
    private ViewPager vpBig;

    @Override
    public void initView() {
        mImgvBackBigPic = findViewById(R.id.imgv_back_big_pic);
        vpBig = findViewById(R.id.vp_big);
        mImgvBackBigPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // When the Intent carries no extras, the pager gets no adapter and the screen stays empty.
        if (getIntent().getExtras() != null) {
            String serverAddress = getIntent().getStringExtra("server_address");
            ArrayList<String> allImages = getIntent().getStringArrayListExtra("big_pic");
            AdapterHuidan huidan = new AdapterHuidan(serverAddress, allImages, this);
            vpBig.setAdapter(huidan);
        }
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_big_pic;
    }
}
