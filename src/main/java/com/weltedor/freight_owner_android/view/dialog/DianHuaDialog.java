/*
 * A titleless dialog that shows an avatar as a circular image above a phone number, and tapping
 * the number hands it to RxDeviceTool.callPhone and then closes the dialog. Both values are fixed
 * in the constructor but only applied in onCreate, after ButterKnife has bound the views.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tamsiree.rxtool.RxDeviceTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.utils.GlideUtils;

public class DianHuaDialog extends AppCompatDialog {
    private Context context;
    private final String avatarImage, phoneNumber;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_call)
    TextView tvcall;

    public DianHuaDialog(@NonNull Context context, String avatarImage, String phoneNumber) {
        super(context);
        this.context = context;
        this.avatarImage = avatarImage;
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android rejects window feature requests once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);                    //隐藏标题
        setContentView(R.layout.dialog_dianhua);
        // Binding has to come before the next two lines, because tvcall and ivAvatar stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        tvcall.setText(phoneNumber);
        GlideUtils.getInstance().LoadContextCircleBitmap(context, avatarImage, ivAvatar);
    }

    @OnClick(R.id.tv_call)
    public void onViewClicked() {
        RxDeviceTool.callPhone(context, phoneNumber);
        dismiss();
    }
}
