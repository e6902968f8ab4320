/*
 * Shows a bottom dialog for order remarks: the user must pick one handling mode from a grid and
 * may tick extra options or type free text, and confirm returns both through OnBeiZhuListener. The
 * zxfs field is the state shared between the grid's item click, which sets it, and the confirm
 * button, which refuses to go on while it is empty. All four checkboxes share one click listener
 * that rebuilds the text field from their labels, so ticking a box overwrites anything typed
 * there.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.adapter.ChooseHandlingModeAdapter;
import com.weltedor.freight_owner_android.listener.OnBeiZhuListener;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseNoteInformationDialog extends Dialog {
    private OnBeiZhuListener selector;

    private Context mContext;
    private ChooseHandlingModeAdapter chooseHandlingModeAdapter;
    /**
     * Selected handling mode; it stays empty until a grid item is clicked, and confirm treats
     * empty as nothing chosen.
     */
    private String zxfs = "";
    /**
     * One listener shared by all four checkboxes.
     */
    private View.OnClickListener onClickListener;

    public ChooseNoteInformationDialog(Context context) {
        super(context, R.style.bottom_dialog);
        init(context);
        this.mContext = context;
    }

    public ChooseNoteInformationDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public ChooseNoteInformationDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);

    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_note_information, null);
        setContentView(view);
        initView(view);

        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void setOnOKListener(OnBeiZhuListener onOKListener) {
        selector = onOKListener;
    }

    public static ChooseNoteInformationDialog show(Context context) {
        return show(context, null);
    }

    public static ChooseNoteInformationDialog show(Context context, OnBeiZhuListener onOKListener) {
        ChooseNoteInformationDialog dialog = new ChooseNoteInformationDialog(context, R.style.bottom_dialog);
        dialog.setOnOKListener(onOKListener);
        dialog.show();
        return dialog;
    }

    private void initView(View view) {
        ImageView ivClose = view.findViewById(R.id.iv_close);
        RecyclerView rvCarType = view.findViewById(R.id.rv_type_of_cartype);
        final EditText et_qita_chechang = view.findViewById(R.id.et_qita_chechang);
        final CheckBox cb_sanbuchao = view.findViewById(R.id.cb_sanbuchao);
        final CheckBox cb_gaojia = view.findViewById(R.id.cb_gaojia);
        final CheckBox cb_yubu = view.findViewById(R.id.cb_yubu);
        final CheckBox cb_guji = view.findViewById(R.id.cb_guji);

        // Joins the labels of all checked boxes with "," into the text field
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt from scratch on every click in a fixed box order, so unticking a box
                // drops its label; e.g. with the second and fourth boxes ticked the text becomes
                // "label2,label4" once the trailing comma is cut.
                String s="";
                if (cb_sanbuchao.isChecked()) {
                    s = s + cb_sanbuchao.getText() + ",";
                }
                if (cb_gaojia.isChecked()) {
                    s = s + cb_gaojia.getText() + ",";
                }
                if (cb_yubu.isChecked()) {
                    s = s + cb_yubu.getText() + ",";
                }
                if (cb_guji.isChecked()) {
                    s = s + cb_guji.getText() + ",";
                }
                if(s.endsWith(",")){
                    s = s.substring(0,s.length()-1);
                }
                // Replaces the field's whole content, including any text typed by hand.
                et_qita_chechang.setText(s);
            }
        };
        cb_sanbuchao.setOnClickListener(onClickListener);
        cb_gaojia.setOnClickListener(onClickListener);
        cb_yubu.setOnClickListener(onClickListener);
        cb_guji.setOnClickListener(onClickListener);

        TextView tvQueding = view.findViewById(R.id.tv_queding);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvQueding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a mode a toast is shown and the dialog stays open; the remark text may
                // be empty.
                if (TextUtils.isEmpty(zxfs)) {
                    ToastUtil.showToast(mContext, "请选择装卸方式");
                } else {
                    String s = et_qita_chechang.getText().toString();
                    // Sends the mode first and the field's raw text second.
                    selector.onOKSelected(zxfs, s);
                    dismiss();
                }

            }
        });

        // The three options are fixed here; a clicked position indexes this list directly, so its
        // order must match the order the adapter shows.
        final List<String> chooseNodeNameList = new ArrayList<>();

        chooseNodeNameList.add("一装一卸");
        chooseNodeNameList.add("一装两卸");
        chooseNodeNameList.add("两装两卸");

        // Four columns for three items, so all options sit in one row.
        rvCarType.setLayoutManager(new GridLayoutManager(mContext, 4));
        chooseHandlingModeAdapter = new ChooseHandlingModeAdapter(chooseNodeNameList, -1);
        rvCarType.setAdapter(chooseHandlingModeAdapter);
        chooseHandlingModeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the label for confirm, then passes the same position to the adapter's
                // upDataSelPosition.
                zxfs = chooseNodeNameList.get(position);
                chooseHandlingModeAdapter.upDataSelPosition(position);
            }
        });
    }
}
