/*
 * A callback that passes a request code and a possibly null result Intent, without any result
 * code.
 */
package com.weltedor.freight_owner_android.old.listener;

import android.content.Intent;

import androidx.annotation.Nullable;

public interface OnActivityCallbackListener {

    void onActivityResult(int requestCode, @Nullable Intent data);
}
