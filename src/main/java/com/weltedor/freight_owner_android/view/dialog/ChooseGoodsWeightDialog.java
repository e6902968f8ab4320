/*
 * Shows a bottom dialog, 150 dp tall, for entering a goods weight or volume as a single value or
 * as a range across two fields, and returns the result as one string through
 * OnOKSelectedStringListener. The string passed to init only picks the title: "重量" gives the
 * weight title, and anything else, including the "" used by the other constructors, gives the
 * volume title. Confirm sends the one filled field, an empty string when both are empty, or
 * "first-second" when both are filled, then dismisses.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.listener.OnOKSelectedStringListener;
import com.weltedor.freight_owner_android.utils.ToastUtil;
import com.weltedor.freight_owner_android.view.addresspicker.utils.Dev;

public class ChooseGoodsWeightDialog extends Dialog {
    private OnOKSelectedStringListener selector;
    private Context mContext;


    public ChooseGoodsWeightDialog(Context context) {
        super(context, R.style.bottom_dialog);
        init(context,"");
        this.mContext = context;
    }

    /**
     * singno must not be null, because initView calls equals on it.
     */
    public ChooseGoodsWeightDialog(Context context, String singno) {
        super(context, R.style.bottom_dialog);
        init(context,singno);
        this.mContext = context;
    }

    public ChooseGoodsWeightDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context,"");
    }

    public ChooseGoodsWeightDialog(Context context, boolean cancelable, OnCancelListener
            cancelListener) {
        super(context, cancelable, cancelListener);
        init(context,"");

    }

    private void init(Context context,String s) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_goods_weight, null);
        setContentView(view);
        initView(view,s);

        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Fixed height of 150 dp, converted to pixels for the current screen, rather than wrapping
        // the content.
        params.height = Dev.dp2px(context, 150);

        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setOnOKListener(OnOKSelectedStringListener onOKListener) {
        selector =onOKListener;
    }

    public static ChooseGoodsWeightDialog show(Context context) {
        return show(context, null);
    }

    public static ChooseGoodsWeightDialog show(Context context, OnOKSelectedStringListener onOKListener) {
        // Uses the theme constructor, which passes "" to init, so the dialog shows the volume
        // title.
        ChooseGoodsWeightDialog dialog = new ChooseGoodsWeightDialog(context, R.style.bottom_dialog);
        dialog.setOnOKListener(onOKListener);
        dialog.show();
        return dialog;
    }


    private void initView(View view,String sing) {
        final TextView tv_title = view.findViewById(R.id.tv_title);
        final TextView etGoodsWeight1 = view.findViewById(R.id.et_goods_weight1);
        final TextView etGoodsWeight2 = view.findViewById(R.id.et_goods_weight2);

        if(sing.equals("重量")){
            tv_title.setText("货物重量");

        }else {
            tv_title.setText("货物体积");

        }

        ImageView ivClose = view.findViewById(R.id.iv_close);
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
                // The four branches cover every empty and filled combination, so the dialog always
                // closes at the end unless the range check below rejects the input.
                if(!TextUtils.isEmpty(etGoodsWeight1.getText().toString())&&TextUtils.isEmpty(etGoodsWeight2.getText().toString())){
                    selector.onOKSelected(etGoodsWeight1.getText().toString());
                }else if(TextUtils.isEmpty(etGoodsWeight1.getText().toString())&&!TextUtils.isEmpty(etGoodsWeight2.getText().toString())){
                    selector.onOKSelected(etGoodsWeight2.getText().toString());
                }else if(TextUtils.isEmpty(etGoodsWeight1.getText().toString())&&TextUtils.isEmpty(etGoodsWeight2.getText().toString())){
                    selector.onOKSelected("");
                }else if(!TextUtils.isEmpty(etGoodsWeight1.getText().toString())&&!TextUtils.isEmpty(etGoodsWeight2.getText().toString())){
                    // Only the trimmed lengths are compared: "100" and "20" is rejected with a
                    // toast and the dialog stays open, while "30" and "20" passes and sends
                    // "30-20". The text sent is untrimmed.
                    if(etGoodsWeight1.getText().toString().trim().length()>etGoodsWeight2.getText().toString().trim().length()){
                        ToastUtil.showToast(mContext, "重量格式不正确,请重新输入");
                        return;
                    }
                    selector.onOKSelected(etGoodsWeight1.getText().toString()+"-"+etGoodsWeight2.getText().toString());
                }
                dismiss();
            }
        });
    }
}
