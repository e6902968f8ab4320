/*
 * Shows a full-width dialog at the bottom of the screen that offers ten fixed goods categories in
 * a four-column grid and reports the one the user picked. Tapping a cell stores its text in huowu
 * and tells the adapter which position to mark. The confirm button then wraps that text in a
 * one-element list, passes it to the optional OnOKSelectedListener and closes the dialog.
 * Construction inflates the layout and wires every listener at once, so setOnOKListener only has
 * to be called before the confirm tap.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.ChooseTypeOfGoodsAdapter;
import com.weltedor.freight_owner_android.listener.OnOKSelectedListener;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseTypeOfGoodsDialog extends Dialog {

    /**
     * Backing list for the adapter, filled once in initView, so its index matches the adapter
     * position used in the item click handler.
     */
    private List<String> stringList = new ArrayList<>();
    private ChooseTypeOfGoodsAdapter chooseTypeOfGoodsAdapter;
    private OnOKSelectedListener selector;
    /**
     * Text of the last tapped category. It stays empty until a cell is tapped, and while it is
     * empty the confirm button will not close the dialog.
     */
    private String huowu = "";
    private Activity mContext;

    public ChooseTypeOfGoodsDialog(@NonNull Activity context) {
        super(context, R.style.bottom_dialog);
        init(context);
        mContext = context;
    }

    public ChooseTypeOfGoodsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public ChooseTypeOfGoodsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Every constructor calls this, so the content view, listeners and window size are all set
     * before the dialog can be shown.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_type_of_goods, null);
        setContentView(view);
        initView(view);
        // Window attributes are changed after setContentView so the dialog spans the screen width,
        // is only as tall as its content and sits at the bottom.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;   //高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    public void setOnOKListener(OnOKSelectedListener selector) {
        this.selector = selector;
    }

    /**
     * Shows the dialog with no listener: confirming still closes it once a category is chosen, but
     * no code receives the choice.
     */
    public static ChooseTypeOfGoodsDialog show(Context context) {
        return show(context, null);
    }

    public static ChooseTypeOfGoodsDialog show(Context context, OnOKSelectedListener selector) {
        // Uses the themed constructor with the same bottom_dialog style that the Activity
        // constructor applies.
        ChooseTypeOfGoodsDialog dialog = new ChooseTypeOfGoodsDialog(context, R.style.bottom_dialog);
        dialog.setOnOKListener(selector);
        dialog.show();
        return dialog;
    }

    private void initView(View view) {
        ImageView ivClose = view.findViewById(R.id.iv_close);
        RecyclerView rvTypeOfGoods = view.findViewById(R.id.rv_type_of_goods);
        EditText etTypeOfGoods = view.findViewById(R.id.et_type_of_goods);
        TextView tvQueding = view.findViewById(R.id.tv_queding);
        Button textViewQueding = view.findViewById(R.id.textView_queding);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        stringList.add("煤炭");
        stringList.add("石英砂");
        stringList.add("易碎品");
        stringList.add("大宗货物");
        stringList.add("电子产品");
        stringList.add("商品汽车");
        stringList.add("冷藏货物");
        stringList.add("快速消费品");
        stringList.add("农产品");
        stringList.add("其他");
        rvTypeOfGoods.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The adapter starts from selected position -1, which matches the empty huowu before any
        // tap.
        chooseTypeOfGoodsAdapter = new ChooseTypeOfGoodsAdapter(stringList, -1);
        rvTypeOfGoods.setAdapter(chooseTypeOfGoodsAdapter);
        chooseTypeOfGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A later tap overwrites the earlier one, so only one category is ever returned.
                // For example, tapping position 2 and then position 9 leaves huowu as 其他.
                huowu = stringList.get(position);
                chooseTypeOfGoodsAdapter.upDataSelPosition(position);
            }
        });
        textViewQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty choice keeps the dialog open and shows a toast asking the user to
                // choose a goods type.
                if (!TextUtils.isEmpty(huowu)){
                    // This local list shadows the field, so the listener gets its own one-element
                    // list and any change it makes never reaches the grid's data.
                    List<String> stringList = new ArrayList<>();
                    stringList.add(huowu);
                    if (selector != null) {
                        selector.onOKSelected(stringList);
                    }
                    dismiss();
                }else {
                    ToastUtil.showToast(mContext,"请选择货物类型");
                }
            }
        });
    }
}
