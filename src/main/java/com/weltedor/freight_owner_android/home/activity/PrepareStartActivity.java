/*
 * Acts as an entry gate on the stored agreement status. A value of 1 goes straight to the login
 * splash; any other value shows the privacy policy dialog first. Accepting stores 1 and opens the
 * login splash with true, while declining finishes the activity.
 */
package com.weltedor.freight_owner_android.home.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.weltedor.freight_owner_android.user.activity.SplashLoginActivity;
import com.weltedor.tools.dialog.PrivacyPolicyDialog;
import com.weltedor.tools.mmkv.AppAgreementStatus;

public class PrepareStartActivity extends AppCompatActivity implements PrivacyPolicyDialog.OnStatusListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppAgreementStatus.getAgreementStatus() == 1) {
            SplashLoginActivity.start(this,false);
        } else {
            new PrivacyPolicyDialog.Builder(this)
                    .setUserAgreementUrl("https://admin.freight.example/weixin/agreement/U-S-A.html")
                    .setPrivacyPolicyUrl("https://admin.freight.example/weixin/agreement/hz_privacy.html")
                    .setOnStatusListener(this).show();
        }
    }

    /**
     * Called by the privacy dialog with the user's choice.
     */
    @Override
    public void status(boolean status) {
        if (status) {
            AppAgreementStatus.setAgreementStatus(1);
            SplashLoginActivity.start(this,true);
        } else {
           finish();
        }
    }

}
