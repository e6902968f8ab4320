/*
 * A modal dialog with a title, body text, a confirm button and a cancel button, where text,
 * colors, sizes, corner radius and pressed backgrounds arrive as strings. Callers construct it,
 * optionally call setRadius, then call initCustomDialog to inflate the layout and wire the
 * buttons, then call the setters, then showDialog. The setters dereference views that exist only
 * after initCustomDialog has run. Both buttons dismiss the dialog first and then notify the
 * MyOnClick listener if one is set. Colors go through Color.parseColor and numbers through
 * Float.parseFloat, so malformed strings throw instead of being ignored.
 */
package com.calretor.plus.uniplugin_userinfo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

//showAction 的弹框：标题、内容、确认和取消按钮，颜色、字号、圆角都由 JS 传入
public class CustomDialog extends Dialog {

    //setBackground 设置的是哪一块
    public enum ViewType {
        /**
         * ROOT repaints the whole rounded dialog background, while the two button values install a
         * background that is colored only while pressed.
         */
        BTNOK, BTNCANCLE, ROOT
    }

    /**
     * Called after the dialog has already been dismissed: myonclick for the confirm button,
     * mycancle for the cancel button.
     */
    public interface MyOnClick {
        void myonclick();

        void mycancle();
    }

    /**
     * Kept so roundBackground can convert the dp radius into pixels using the display density.
     */
    private final Context context;
    //圆角，单位 dp，不传时用 shape_dialogbg 的圆角
    private float radius = -1;

    private LinearLayout llRoot;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvOk;
    private TextView tvCancle;
    private View viewLine;

    /**
     * Stays null until setMyOnClick is called; until then a click only dismisses the dialog.
     */
    private MyOnClick myOnClick;

    public CustomDialog(Context context) {
        super(context, R.style.customDialog);
        this.context = context;
    }

    /**
     * Null or non-numeric text throws. A negative value behaves as if no radius was set. The value
     * must be set before initCustomDialog to affect the initial background, and every later
     * roundBackground call reads it again.
     */
    public void setRadius(String radius) {
        this.radius = Float.parseFloat(radius);
    }

    //在 setRadius 之后、其他 set 方法之前调用
    public void initCustomDialog() {
        setContentView(R.layout.custom_dialog);
        llRoot = findViewById(R.id.ll_root);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvOk = findViewById(R.id.tv_ok);
        tvCancle = findViewById(R.id.tv_cancle);
        viewLine = findViewById(R.id.view_line);

        // The layout's own background is replaced only when a radius was given; for example, "12"
        // gives a white background with 12dp corners.
        if (radius >= 0) {
            llRoot.setBackground(roundBackground(Color.WHITE));
        }

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss happens before the listener runs, and it happens whether or not a
                // listener is set.
                dismiss();
                if (myOnClick != null) {
                    myOnClick.myonclick();
                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (myOnClick != null) {
                    myOnClick.mycancle();
                }
            }
        });
    }

    //标题可以不传，不传时隐藏
    public void setTitle(String text, String color, String size) {
        // Null or "" hides the title, and the color and size arguments are then not applied.
        if (TextUtils.isEmpty(text)) {
            tvTitle.setVisibility(View.GONE);
            return;
        }
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(text);
        setTextStyle(tvTitle, color, size);
    }

    //内容可以不传；alignment：left、center、right
    public void setInfo(String text, String color, String size, String alignment) {
        if (TextUtils.isEmpty(text)) {
            tvContent.setVisibility(View.GONE);
            return;
        }
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(text);
        setTextStyle(tvContent, color, size);
        // A null or unrecognised alignment leaves the gravity that the layout defines.
        if ("left".equals(alignment)) {
            tvContent.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else if ("right".equals(alignment)) {
            tvContent.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else if ("center".equals(alignment)) {
            tvContent.setGravity(Gravity.CENTER);
        }
    }

    public void setBtnOk(String text, String color) {
        // Null or empty text falls back to the default label. Size is passed as null, so the
        // button keeps the text size from the layout.
        tvOk.setText(TextUtils.isEmpty(text) ? "确定" : text);
        setTextStyle(tvOk, color, null);
    }

    public void setBtnCancle(String text, String color) {
        tvCancle.setText(TextUtils.isEmpty(text) ? "取消" : text);
        setTextStyle(tvCancle, color, null);
    }

    //不显示取消按钮时连同中间的分割线一起隐藏
    public void setShowBtnCancle(boolean show) {
        tvCancle.setVisibility(show ? View.VISIBLE : View.GONE);
        viewLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    //按钮：按下时的背景颜色；ROOT：弹框的背景颜色
    public void setBackground(String color, ViewType type) {
        // The color is parsed before the switch, so a bad color string throws for every type. A
        // null type throws at the switch.
        int c = Color.parseColor(color);
        switch (type) {
            case BTNOK:
                // Each call builds a new drawable, so a repeated call replaces the earlier pressed
                // color.
                tvOk.setBackground(pressedBackground(c));
                break;
            case BTNCANCLE:
                tvCancle.setBackground(pressedBackground(c));
                break;
            case ROOT:
                // Goes through roundBackground, so it keeps the radius from setRadius, or 8dp if
                // none was set.
                llRoot.setBackground(roundBackground(c));
                break;
        }
    }

    public void showDialog() {
        show();
    }

    public void setMyOnClick(MyOnClick myOnClick) {
        this.myOnClick = myOnClick;
    }

    /**
     * A null or empty color or size leaves that attribute unchanged. The size is read in sp, so
     * "16" gives 16sp text.
     */
    private void setTextStyle(TextView textView, String color, String size) {
        if (!TextUtils.isEmpty(color)) {
            textView.setTextColor(Color.parseColor(color));
        }
        if (!TextUtils.isEmpty(size)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(size));
        }
    }

    private GradientDrawable roundBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // With no radius set, the fallback is 8dp. applyDimension scales by density, so at density
        // 3.0 the corner radius is 24px.
        float r = radius >= 0 ? radius : 8;
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, r,
                context.getResources().getDisplayMetrics()));
        return drawable;
    }

    private StateListDrawable pressedBackground(int color) {
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, so the empty catch-all has to
        // be added after the pressed state or it would always win.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
        drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }
}
