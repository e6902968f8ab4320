/*
 * Starts PrepareStartActivity fresh and checks two things: on first start the privacy dialog shows
 * with the activity alive, and refusing it finishes the activity with the agreement status left at
 * 0.
 */
package com.weltedor.freight_owner_android.home.activity;

import static com.weltedor.freight_owner_android.JobTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.weltedor.freight_owner_android.R;
import com.weltedor.tools.mmkv.AppAgreementStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrepareStartActivityTest {

    @Test
    public void firstStartShowsThePrivacyDialogAndRefusalFinishes() {
        // setup() takes the activity through create, start and resume, by which point the privacy
        // dialog has already been shown.
        PrepareStartActivity activity = Robolectric.buildActivity(PrepareStartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Only this refusal finishes the activity; the agreement status is still checked
        // afterwards, to confirm that refusing stores no agreement.
        tap(dialog.findViewById(R.id.tv_privacy_policy_disagree));

        assertTrue(activity.isFinishing());
        assertEquals(0, AppAgreementStatus.getAgreementStatus());
    }
}
