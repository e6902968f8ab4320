/*
 * Shows a bottom-anchored dialog where the user types a freight price and picks the unit it is
 * charged per, then hands both back through an OnOKSelectedListener. init inflates the layout and
 * sizes the window. initView wires three pieces that share the danwei field: a text watcher that
 * normalises the amount as it is typed, a radio group that rewrites danwei and the "元/unit" label,
 * and a confirm button that validates the amount and sends the amount and then the unit. The
 * constructor's type only picks the starting unit, so it must be stored before init runs.
 */
package com.weltedor.freight_owner_android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.listener.OnOKSelectedListener;
import com.weltedor.freight_owner_android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseFreightDialog extends Dialog {
    private  OnOKSelectedListener selector;

    /**
     * Current unit suffix; the radio group and the type branch at the end of initView overwrite
     * it, and confirm sends whatever it holds at that moment.
     */
    private  String danwei="吨";
    private int type;
    private Context mContext;

    /**
     * type is assigned before init because initView reads it to choose the starting unit; mContext
     * can be set afterwards because it is only read inside click handlers, which run after
     * construction.
     */
    public ChooseFreightDialog(Context context, int  type) {
        super(context, R.style.bottom_dialog);
        this.type=type;
        init(context);
        this.mContext=context;
    }

    public ChooseFreightDialog(Context context, boolean cancelable, OnCancelListener
            cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, so the window params set below decide the dialog's width,
        // height and position.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_freight, null);
        setContentView(view);
        initView(view);


        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setOnOKListener(OnOKSelectedListener onOKListener) {
        selector=onOKListener;
    }

    public static ChooseFreightDialog show(Context context) {
        return show(context, null);
    }

    public static ChooseFreightDialog show(Context context, OnOKSelectedListener onOKListener) {
        // The second argument lands in the type parameter; the dialog style itself is fixed inside
        // that constructor.
        ChooseFreightDialog dialog = new ChooseFreightDialog(context, R.style.bottom_dialog);
        dialog.setOnOKListener(onOKListener);
        dialog.show();
        return dialog;
    }


    private void initView(View view) {
        final ImageView ivClose = view.findViewById(R.id.iv_close);
        final EditText etFreight = view.findViewById(R.id.et_freight);
        final TextView tvDanwei = view.findViewById(R.id.tv_danwei);
        etFreight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Drops a leading zero, prefixes a bare "." with "0" and caps the input
            // at six integer digits or six decimal places.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // A leading "0" is removed unless the next character is the dot, e.g. "05"
                    // becomes "5" while "0.5" is kept; every edit to s re-enters afterTextChanged,
                    // so the rules run again on the edited text.
                    if (s.toString().startsWith("0")
                            && s.toString().length() > 1) {
                        if (s.toString().indexOf(".") != 1) {
                            s.replace(0, 1, "");
                        }
                    }

                    // A bare leading dot gets a zero in front, e.g. ".5" becomes "0.5".
                    if (s.toString().startsWith(".")) {
                        s.insert(0, "0");
                    }

                    if (s.toString().contains(".")) {
                        int index = s.toString().indexOf(".");
                        int total = s.toString().length();
                        // left counts the characters after the first dot; for "1.1234567", index
                        // 1, total 9, left 7, so the delete removes position 8, the seventh
                        // decimal place, leaving "1.123456".
                        int left = total - index - 1;
                        if (left > 6) {
                            s.delete(index + 5 + 1 + 1, index + 5 + 1 + 1 + 1);
                        }
                    } else {
                        // Without a dot the seventh character is deleted, e.g. "1234567" becomes
                        // "123456"; once a dot is present only the decimal part is checked.
                        if (s.toString().length() > 6) {
                            s.delete(6, 7);
                        }
                    }
                } catch (Exception ex) {

                }
            }
        });

        final RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio id maps to one unit; an unknown id keeps the previous unit, but the
                // label is still rewritten from it.
                switch (checkedId){
                    case R.id.radio_ge:
                        danwei ="个";
                        break;
                    case R.id.radio_jian:
                        danwei = "件";
                        break;
                    case R.id.radio_fang:
                        danwei = "方";
                        break;
                    case R.id.radio_dun:
                        danwei = "吨";
                        break;
                    case R.id.radio_tong:
                        danwei = "桶";
                        break;
                    case R.id.radio_tai:
                        danwei = "台";
                        break;
                    case R.id.radio_tang:
                        danwei = "趟";
                        break;
                    default:break;
                }
                tvDanwei.setText("元/"+danwei);
            }
        });
        final Button tv_queding = view.findViewById(R.id.tv_queding);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input shows a toast and keeps the dialog open.
                if(TextUtils.isEmpty(etFreight.getText().toString())){
                    ToastUtil.showToast(mContext,"请输入运费金额");
                    return;
                }
                String content = ""+etFreight.getText().toString().trim();
                // Rejects more than six decimal places in the trimmed text, e.g. "2.1234567" gives
                // left 7, so a toast is shown and no result is sent.
                if (content.contains(".")) {
                    int index = content.indexOf(".");
                    int total = content.length();
                    int left = total - index - 1;
                    if (left > 6) {
                        ToastUtil.showToast(mContext,"运费金额不能超过六位小数");
                        return;
                    }
                }
                // Sends [trimmed amount, unit], e.g. ["3.5", "吨"], then closes the dialog.
                String carweight=""+etFreight.getText().toString().trim();
                List<String> list=new ArrayList<>();
                list.add(""+carweight);
                list.add(danwei);
                selector.onOKSelected(list);
                dismiss();
            }
        });

        // type 2 starts the unit at "方"; any other value starts it at "吨". Neither branch changes
        // which radio button is checked.
        if(2==type){
            radioGroup.setVisibility(View.VISIBLE);
            danwei = "方";
            tvDanwei.setText("元/方");
        }else{
            radioGroup.setVisibility(View.VISIBLE);
            danwei = "吨";
            tvDanwei.setText("元/吨");
        }
    }
}
