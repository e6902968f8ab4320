/*
 * Mixin for components that can look up views by id, with default helpers that attach or detach
 * click and long-click listeners on many views at once. Overloads that take no listener register
 * the implementing object itself. Implementers supply onClick and findViewById. The default long
 * click shows the view's content description in a long toast.
 */
package com.weltedor.freight_owner_android.old.action;

import android.view.View;
import android.widget.Toast;

public interface EventAction extends View.OnClickListener, View.OnLongClickListener {

    /**
     * Returning true consumes the long press, so no click is delivered after it.
     */
    @Override
    default boolean onLongClick(View v) {
        Toast.makeText(v.getContext(), v.getContentDescription(), Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * 设置点击事件
     */
    default void setOnClickListener(int... ids) {
        setOnClickListener(this, ids);
    }

    /**
     * Every id must resolve to a view in the current layout, because the result is used without a
     * null check.
     */
    default void setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    default void setOnClickListener(View... views) {
        setOnClickListener(this, views);
    }

    default void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    default void setOnLongClickListener(int... ids) {
        setOnLongClickListener(this, ids);
    }

    default void setOnLongClickListener(View.OnLongClickListener listener, int... ids) {
        for (int id : ids) {
            findViewById(id).setOnLongClickListener(listener);
        }
    }

    default void setOnLongClickListener(View... views) {
        setOnLongClickListener(this, views);
    }

    default void setOnLongClickListener(View.OnLongClickListener listener, View... views) {
        for (View view : views) {
            view.setOnLongClickListener(listener);
        }
    }

    /**
     * 移除点击监听
     */
    default void removeOnClickListener(int... ids) {
        // Setting null detaches whatever click listener each view had.
        for (int id : ids) {
            findViewById(id).setOnClickListener(null);
        }
    }

    default void removeOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(null);
        }
    }

    default void removeOnLongClickListener(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnLongClickListener(null);
        }
    }

    default void removeOnLongClickListener(View... views) {
        for (View view : views) {
            view.setOnLongClickListener(null);
        }
    }

    /**
     * 查找Id
     */
    <V extends View> V findViewById(int id);
}
