// Stand-in for SVProgressHUD (com.bigkoo.svprogresshud.listener.OnDismissListener): told when the HUD has gone.
package com.bigkoo.svprogresshud.listener;

import com.bigkoo.svprogresshud.SVProgressHUD;

public interface OnDismissListener {
    void onDismiss(SVProgressHUD hud);
}
