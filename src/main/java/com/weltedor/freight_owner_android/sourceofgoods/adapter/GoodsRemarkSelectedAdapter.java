/*
 * Turns a list of remark strings into tag chips for a FlowLayout. Each getView call builds a new
 * ShapeTextView with padding and a rounded, outlined background whose fill and stroke change while
 * pressed. updateData replaces the strings TagAdapter holds and asks it to redraw.
 */
package com.weltedor.freight_owner_android.sourceofgoods.adapter;

import android.content.Context;
import android.view.View;

import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.widget.flowlayout.FlowLayout;
import com.weltedor.tools.widget.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：货物备注标签适配器
 */
public class GoodsRemarkSelectedAdapter extends TagAdapter<String> {

    /**
     * Used for every dp conversion and colour lookup.
     */
    private final Context CONTEXT;

    public GoodsRemarkSelectedAdapter(Context activity) {
        // Starts with no tags, so nothing shows until updateData runs.
        super(new ArrayList<>());
        CONTEXT = activity;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Padding is converted from dp on each call, so chips scale with screen density.
        int topBottomPadding = WindowUtils.dp2px(CONTEXT, 5f);
        int leftRightPadding = WindowUtils.dp2px(CONTEXT, 8f);
        ShapeTextView textView = new ShapeTextView(CONTEXT);
        textView.setText(s);
        textView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
        textView.getShapeDrawableBuilder().setSolidColor(OtherUtils.formatColorRes(CONTEXT, R.color.c_e9e9e9))
                .setSolidPressedColor(OtherUtils.formatColorRes(CONTEXT, R.color.c_theme_bg))
                .setStrokeColor(OtherUtils.formatColorRes(CONTEXT, R.color.c_cccccc))
                .setStrokeWidth(WindowUtils.dp2px(CONTEXT, 1.5f))
                .setStrokePressedColor(OtherUtils.formatColorRes(CONTEXT, R.color.c_theme))
                .setRadius(WindowUtils.dp2px(CONTEXT, 15f))
                .intoBackground();
        return textView;
    }

    /**
     * 更新列表数据
     *
     * @param list 新的列表数据
     */
    public void updateData(List<String> list) {
        // Refills the list TagAdapter already holds instead of replacing it. A null argument
        // throws after the old tags have been cleared.
        mTagDataBeans.clear();
        mTagDataBeans.addAll(list);
        notifyDataChanged();
    }
}
