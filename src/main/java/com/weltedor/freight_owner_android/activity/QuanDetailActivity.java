/*
 * Shows a coupon's rule text and a QR code for redeeming it, using the rule and quanId extras sent
 * by QuanActivity. initView sets the detail panel's height from MyApplication.width. When extras
 * are present, it builds the payload from the stored shipperid and the coupon id, encrypts it with
 * AESUtils and has CodeUtils render it as a 200 by 200 bitmap.
 */
package com.weltedor.freight_owner_android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.application.MyApplication;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.rsa.AESUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class QuanDetailActivity extends BaseActivity {

    private ImageView imgvBackQuanDetail;
    private LinearLayout llQuanDetail;
    private ImageView imgvMaQuan;
    private TextView tvGuizeQuan;

    @Override
    public void initView() {
        imgvBackQuanDetail = findViewById(R.id.imgv_back_quan_detail);
        llQuanDetail = findViewById(R.id.ll_quan_detail);
        imgvMaQuan = findViewById(R.id.imgv_ma_quan);
        tvGuizeQuan = findViewById(R.id.tv_guize_quan);

        imgvBackQuanDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        float width = MyApplication.width;
        ViewGroup.LayoutParams params = llQuanDetail.getLayoutParams();
        // The height is three quarters of the width, computed in float before the int cast. For
        // example, a width of 1080 gives 810.
        params.height = (int) (width * 3 / 4);
        llQuanDetail.setLayoutParams(params);

        // Without extras, the rule text and QR image keep their layout defaults.
        if (getIntent().getExtras() != null) {
            // The "" + prefix turns a missing extra into the text "null" rather than a null
            // reference.
            String rule = "" + getIntent().getStringExtra("rule");
            String quanId = "" + getIntent().getStringExtra("quanId");
            tvGuizeQuan.setText("活动规则：\r\n" + rule);
            // QR payload: "<shipperId>-3-<couponId>", AES-encrypted
            String s = RxSPTool.getString(QuanDetailActivity.this, "shipperid") + "-" + "3" + "-" + quanId;
            // The encrypted string is appended to a fixed prefix, and that whole string is what
            // the QR code holds. The null last argument means no bitmap is drawn in the centre.
            Bitmap bitmap = CodeUtils.createImage("http://weixin.freight.example/quancode=" + AESUtils.encrypt(AESUtils.KEY, AESUtils.IV_STRING, s), 200, 200, null);
            imgvMaQuan.setImageBitmap(bitmap);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_quan_detail;
    }
}
