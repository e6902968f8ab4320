/*
 * Shows a user's identity-card details. start packs two picture values and four text values into
 * Intent extras, and initCreate reads them back by the same keys, loads the pictures with rounded
 * corners and fills the text views. initCreate uses the views bound in initView, so initView has
 * to have run first. Pictures that are present are also collected in mPicList, front before back,
 * and a tap on either picture opens that list in a full-size viewer at the tapped picture's index.
 * A missing issuing-authority or validity value hides that whole row.
 */
package com.weltedor.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.weltedor.tools.R;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.ShowImageUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CertificationShowActivity extends BaseActivity {

    /**
     * These two keys are public, unlike the four text keys, which only start writes.
     */
    public static final String KEY_ID_PIC = "idPic";
    public static final String KEY_BACK_ID_PIC = "backIdPic";
    private static final String KEY_NAME = "name";
    private static final String KEY_ID_NUMBER = "idNumber";
    private static final String KEY_ID_FZ_JG = "idFzJg";
    private static final String KEY_ID_VALIDITY_RANGE = "idValidityRange";


    private ImageView mIvIdCardFront;
    private ImageView mIvIdCardBack;
    private TextView mTvName;
    private TextView mTvIdCardNumber;
    private LinearLayout mLlIssuingAuthorityArea;
    private TextView mTvIssuingAuthority;
    private LinearLayout mLlIdCardValidityRangeArea;
    private TextView mTvIdCardValidityRange;

    /**
     * Any argument may be null or empty; initCreate then leaves that picture or text at its layout
     * default, or hides its row.
     */
    public static void start(BaseActivity activity, String idPic, String backIdPic, String name, String idNumber, String idFzJg, String idValidityRange){
        Intent intent = new Intent(activity, CertificationShowActivity.class);
        intent.putExtra(KEY_ID_PIC, idPic);
        intent.putExtra(KEY_BACK_ID_PIC, backIdPic);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_ID_NUMBER, idNumber);
        intent.putExtra(KEY_ID_FZ_JG, idFzJg);
        intent.putExtra(KEY_ID_VALIDITY_RANGE, idValidityRange);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification_show;
    }

    @Override
    protected void initView() {
        ImmersionBar.setStatusBarView(getActivity(), findViewById(R.id.vi_status_bar));
        mIvIdCardFront = findViewById(R.id.iv_id_card_front);
        mIvIdCardBack = findViewById(R.id.iv_id_card_back);
        mTvName = findViewById(R.id.tv_name);
        mTvIdCardNumber = findViewById(R.id.tv_id_card_number);
        mLlIssuingAuthorityArea = findViewById(R.id.ll_issuing_authority_area);
        mTvIssuingAuthority = findViewById(R.id.tv_issuing_authority);
        mLlIdCardValidityRangeArea = findViewById(R.id.ll_id_card_validity_range_area);
        mTvIdCardValidityRange = findViewById(R.id.tv_id_card_validity_range);
        setOnClickListener(R.id.iv_back, R.id.iv_id_card_front, R.id.iv_id_card_back);
    }

    /**
     * Holds the raw picture values as passed in, not the prefixed URLs shown in the views, so it
     * has zero, one or two entries.
     */
    private List<String> mPicList;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        mPicList = new ArrayList<>();
        String idPic = getString(KEY_ID_PIC);
        if(!DataUtils.isNullString(idPic)){
            // The view gets the prefixed URL, an 8dp corner radius and a placeholder image, while
            // mPicList keeps the unprefixed value.
            GlideUtils.glideShowCornersImage(mIvIdCardFront,
                    "" + formatIdCardUrl(idPic),
                    WindowUtils.dp2px(getContext(), 8), R.mipmap.img_certification_placeholder);
            mPicList.add(idPic);
        }
        String backIdPic = getString(KEY_BACK_ID_PIC);
        if(!DataUtils.isNullString(backIdPic)){
            GlideUtils.glideShowCornersImage(mIvIdCardBack,
                    "" + formatIdCardUrl(backIdPic),
                    WindowUtils.dp2px(getContext(), 8), R.mipmap.img_certification_placeholder);
            mPicList.add(backIdPic);
        }
        String name = getString(KEY_NAME);
        // The name and number overwrite the text only when present; their rows are never hidden,
        // unlike the two rows below.
        if(!DataUtils.isNullString(name)){
            mTvName.setText(name);
        }
        String idNumber = getString(KEY_ID_NUMBER);
        if(!DataUtils.isNullString(idNumber)){
            mTvIdCardNumber.setText(idNumber);
        }
        String idFzJg = getString(KEY_ID_FZ_JG);
        if(!DataUtils.isNullString(idFzJg)){
            mTvIssuingAuthority.setText(idFzJg);
        }else{
            mLlIssuingAuthorityArea.setVisibility(View.GONE);
        }
        String idValidityRange = getString(KEY_ID_VALIDITY_RANGE);
        if(!DataUtils.isNullString(idValidityRange)){
            mTvIdCardValidityRange.setText(idValidityRange);
        }else{
            mLlIdCardValidityRangeArea.setVisibility(View.GONE);
        }
    }

    /**
     * 格式化身份证图片链接
     * @param url 原始链接
     * @return 返回格式化后的链接
     */
    private String formatIdCardUrl(@NonNull String url){
        // A URL that already contains the storage prefix anywhere is returned unchanged; any other
        // value gets the prefix in front, so a path such as a/b.jpg becomes the prefix followed by
        // a/b.jpg.
        if(url.contains("https://storage.example/")){
            return url;
        }
        return "https://storage.example/" + url;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.iv_back) {
            onBackPressed();
        }else if(viewId == R.id.iv_id_card_front){
            // The front picture, when present, is index 0 and the back, when present, is the last
            // entry, matching the order in which initCreate adds them to mPicList.
            ShowImageUtils.showBigImage(getActivity(), DataUtils.isNullString(getString(KEY_ID_PIC)) ? -1 : 0, true, mPicList, true);
        }else if(viewId == R.id.iv_id_card_back){
            // Index example: with both pictures the list has two entries, so the back is index 1;
            // with only the back it has one entry, so the back is index 0; with no back picture,
            // -1 is passed.
            ShowImageUtils.showBigImage(getActivity(), DataUtils.isNullString(getString(KEY_BACK_ID_PIC)) ? -1 : mPicList.size() - 1, true, mPicList, true);
        }
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        // Requests dark status-bar text on every screen of this type.
        return true;
    }

}
