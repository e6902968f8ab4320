/*
 * Connects UserAvatarActivity's avatar view and back button to the layout. The avatar is both a
 * bound field and a click target, and both views send debounced clicks to onViewClicked. Both
 * views are kept so unbind can detach their listeners and clear the field.
 */
package com.weltedor.freight_owner_android.activity.my.user_infomation;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class UserAvatarActivity_ViewBinding implements Unbinder {
    private UserAvatarActivity target;

    private View view7f08038e;
    private View view7f0801cc;

    public UserAvatarActivity_ViewBinding(UserAvatarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserAvatarActivity_ViewBinding(final UserAvatarActivity target, View source) {
        this.target = target;

        View view;
        // The avatar is looked up once and then cast, because it fills the field and takes clicks.
        view = Utils.findRequiredView(source, R.id.sdv_user_avatar, "field 'sdvUserAvatar' and method 'onViewClicked'");
        target.sdvUserAvatar = Utils.castView(view, R.id.sdv_user_avatar, "field 'sdvUserAvatar'", ImageView.class);
        view7f08038e = view;
        // Debouncing stops a double tap from starting the camera twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f0801cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserAvatarActivity target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.sdvUserAvatar = null;

        view7f08038e.setOnClickListener(null);
        view7f08038e = null;
        view7f0801cc.setOnClickListener(null);
        view7f0801cc = null;
    }
}
