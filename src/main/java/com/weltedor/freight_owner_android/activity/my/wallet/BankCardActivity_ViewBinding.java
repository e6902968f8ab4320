/*
 * A ButterKnife binder for the bank card list screen. It assigns the recycler, title, title-right
 * layout, back view and delete view to the activity's fields. It routes clicks on back, delete,
 * tv_jia and tv_jian to target.onViewClicked(View), passing the clicked view so one handler can
 * switch on the id. unbind nulls the fields, removes all four listeners, and throws if it is
 * called a second time.
 */
package com.weltedor.freight_owner_android.activity.my.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.freight_owner_android.R;

public class BankCardActivity_ViewBinding implements Unbinder {
    private BankCardActivity target;

    /**
     * These four views are kept only so that unbind can remove their listeners. tv_jia and tv_jian
     * have no activity field.
     */
    private View viewIvBack;
    private View viewTvJia;
    private View viewTvJian;
    private View viewTvBankDelete;

    public BankCardActivity_ViewBinding(BankCardActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
        this.target = target;

        View view;
        target.rvItemBank = Utils.findRequiredViewAsType(source, R.id.rv_item_bank, "field 'rvItemBank'", RecyclerView.class);
        // One lookup serves both the field and the click. castView then checks that the view is a
        // TextView.
        view = Utils.findRequiredView(source, R.id.tv_bank_delete, "field 'tvbankdelete' and method 'onViewClicked'");
        target.tvbankdelete = Utils.castView(view, R.id.tv_bank_delete, "field 'tvbankdelete'", TextView.class);
        viewTvBankDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view p0 lets a single activity method tell the four views
                // apart by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvProjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tvProjectTitle'", TextView.class);
        target.lltitleright = Utils.findRequiredViewAsType(source, R.id.ll_titleright, "field 'lltitleright'", LinearLayout.class);
        // This view is looked up only for its click.
        view = Utils.findRequiredView(source, R.id.tv_jia, "method 'onViewClicked'");
        viewTvJia = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jian, "method 'onViewClicked'");
        viewTvJian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BankCardActivity target = this.target;
        // Detects a second unbind, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvItemBank = null;
        target.tvbankdelete = null;
        target.ivBack = null;
        target.tvProjectTitle = null;
        target.lltitleright = null;

        // Each anonymous listener holds the activity, so removing them releases it.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvJia.setOnClickListener(null);
        viewTvJia = null;
        viewTvJian.setOnClickListener(null);
        viewTvJian = null;
        viewTvBankDelete.setOnClickListener(null);
        viewTvBankDelete = null;
    }
}
