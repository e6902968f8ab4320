/*
 * Shows a full-width dialog, 400 dp tall and anchored at the bottom, that lists familiar-car rows
 * in a vertical list. The list starts with ten blank entries, and each tap on the add icon appends
 * one more. The close and confirm controls both just dismiss the dialog, so no row content is
 * handed back from here. All views and listeners are built during construction through init,
 * before show is called.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.EditFamiliarCarAdapter;
import com.weltedor.freight_owner_android.listener.OnOKSelectedListener;
import com.weltedor.freight_owner_android.view.addresspicker.utils.Dev;

import java.util.ArrayList;

public class EditFamiliarCarDialog extends Dialog {


    private Context mContext;

    public EditFamiliarCarDialog(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        init(context);
        mContext = context;
    }

    public EditFamiliarCarDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public EditFamiliarCarDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Shared by all constructors. The height is converted with Dev.dp2px, so the dialog keeps the
     * same physical height on screens of any density.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_editfamiliar_car_dialog, null);
        setContentView(view);
        initView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = Dev.dp2px(context,400);   //高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    public static EditFamiliarCarDialog show(Context context) {
        return show(context, null);
    }

    /**
     * Builds the dialog with the bottom_dialog style and shows it at once, so the returned dialog
     * is already visible.
     */
    public static EditFamiliarCarDialog show(Context context, OnOKSelectedListener selector) {
        EditFamiliarCarDialog dialog = new EditFamiliarCarDialog(context, R.style.bottom_dialog);
        dialog.show();
        return dialog;
    }

    private void initView(View view) {
        TextView tvClose = view.findViewById(R.id.tv_close);
        ImageView ivAdd = view.findViewById(R.id.iv_add);
        RecyclerView rvXianlu = view.findViewById(R.id.rv_xianlu);
        rvXianlu.setLayoutManager(new LinearLayoutManager(mContext));
        EditFamiliarCarAdapter editFamiliarCarAdapter = new EditFamiliarCarAdapter(R.layout.item_edit_familiar_car);
        rvXianlu.setAdapter(editFamiliarCarAdapter);
        // Each blank string stands for one row, so the list opens with ten rows.
        ArrayList ar = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            ar.add("");
        }
        editFamiliarCarAdapter.setNewData(ar);
        TextView tvQueding = view.findViewById(R.id.tv_queding);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addData appends to the adapter's current list, so rows keep accumulating after
                // the first ten for as long as the dialog exists.
                editFamiliarCarAdapter.addData("");
            }
        });
    }
}
