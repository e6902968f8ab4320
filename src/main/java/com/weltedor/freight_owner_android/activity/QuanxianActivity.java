/*
 * Blocks the way to LoginActivity until five runtime permissions are granted: fine and coarse
 * location, phone state, external storage write and camera. onCreate skips this screen at once if
 * all of them are already granted. Otherwise the button asks for them through PermissionX, which
 * explains any refusal in a dialog, or offers a jump to system settings for permissions that can
 * no longer be asked for. Both paths store "isagree" as "true" in shared preferences, pass the
 * isfirst extra on unchanged to LoginActivity and finish this activity.
 */
package com.weltedor.freight_owner_android.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.tamsiree.rxtool.RxSPTool;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.base.BaseActivity;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.util.List;

public class QuanxianActivity extends BaseActivity {

    private Button btOpenQx;
    /**
     * Only forwarded to LoginActivity; this screen does not otherwise act on it.
     */
    private boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the launching intent has no "isfirst" extra.
        isFirst = getIntent().getBooleanExtra("isfirst", false);
        // This lookup relies on super.onCreate having already set the content view; otherwise
        // findViewById would return null.
        btOpenQx = findViewById(R.id.bt_open_qx);
        // All five permissions must be granted. If even one is missing, this screen stays so the
        // user can tap the button.
        if (PermissionX.isGranted(QuanxianActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                PermissionX.isGranted(QuanxianActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                PermissionX.isGranted(QuanxianActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PermissionX.isGranted(QuanxianActivity.this, Manifest.permission.CAMERA) &&
                PermissionX.isGranted(QuanxianActivity.this, Manifest.permission.READ_PHONE_STATE)) {
            RxSPTool.putString(QuanxianActivity.this, "isagree", "true");
            startActivity(new Intent(QuanxianActivity.this, LoginActivity.class).putExtra("isfirst", isFirst));
            // finish() does not return from onCreate, so the button listener below is still
            // attached before the activity closes.
            finish();
        }
        btOpenQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests the same five permissions checked above. PermissionX shows the system
                // prompt and then routes any refused ones to the callbacks below.
                PermissionX.init(QuanxianActivity.this).permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .onExplainRequestReason(new ExplainReasonCallback() {
                            @Override
                            public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                                // Called for permissions that were refused but can still be asked
                                // for again. The positive button in this dialog asks for them once
                                // more.
                                scope.showRequestReasonDialog(deniedList, "检测到权限被您禁止了，这是应用正常使用必须开启的权限", "开启");
                            }
                        }).onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        // Called for permissions the system will no longer prompt for. The
                        // positive button in this dialog leads to the app's settings page.
                        scope.showForwardToSettingsDialog(deniedList, "您需要跳转设置页面手动开启禁止的权限", "去开启");
                    }
                }).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        // True only when every requested permission was granted. A partial grant
                        // falls to the else branch, and the user stays here to try again.
                        if (allGranted) {
                            RxSPTool.putString(QuanxianActivity.this, "isagree", "true");
                            startActivity(new Intent(QuanxianActivity.this, LoginActivity.class).putExtra("isfirst", isFirst));
                            finish();
                        } else {
                            // Nothing is stored on refusal, so "isagree" keeps whatever value it
                            // had before.
                            ToastUtil.showToast(QuanxianActivity.this, "您拒绝了应用必须的权限");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutContentId() {
        return R.layout.activity_quanxian;
    }
}
