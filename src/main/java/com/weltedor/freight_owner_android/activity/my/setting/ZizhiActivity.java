/*
 * Shows four images loaded from remote addresses into four image views, with a back button that
 * closes the screen. The views are found by id in initView rather than through field binding, so
 * the layout must contain all five ids.
 */
package com.weltedor.freight_owner_android.activity.my.setting;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;

public class ZizhiActivity extends BaseActivity {
    private ImageView imgvBackZizhi;
    private ImageView imgvOneZizhi;
    private ImageView imgvTwoZizhi;
    private ImageView imgvThreeZizhi;
    private ImageView imgvFourZizhi;


    @Override
    public void initView() {
        imgvBackZizhi = findViewById(R.id.imgv_back_zizhi);
        imgvOneZizhi = findViewById(R.id.imgv_one_zizhi);
        imgvTwoZizhi = findViewById(R.id.imgv_two_zizhi);
        imgvThreeZizhi = findViewById(R.id.imgv_three_zizhi);
        imgvFourZizhi = findViewById(R.id.imgv_four_zizhi);


        imgvBackZizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Glide loads each image asynchronously and ties the request to this activity's lifecycle,
        // so pending loads stop when the screen is destroyed.
        Glide.with(ZizhiActivity.this).load("https://bucket.freight.example/law/dengbao.jpg").into(imgvOneZizhi);
        Glide.with(ZizhiActivity.this).load("https://bucket.freight.example/law/icp.jpg").into(imgvTwoZizhi);
        Glide.with(ZizhiActivity.this).load("https://bucket.freight.example/law/xukezheng.jpg").into(imgvThreeZizhi);
        Glide.with(ZizhiActivity.this).load("https://bucket.freight.example/law/yingyezhizhao.jpg").into(imgvFourZizhi);

    }


    @Override
    public int getLayoutContentId() {
        return R.layout.activity_zizhi;
    }

    @Override
    public void initData() {

    }
}
