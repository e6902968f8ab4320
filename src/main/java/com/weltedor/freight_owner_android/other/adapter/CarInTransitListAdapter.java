/*
 * Turns each FBBean into a bold, rounded, bordered text chip for a FlowLayout, reading as the
 * province, a colon, the count and a unit character, with only the count tinted. The adapter
 * starts with an empty list, and updateData replaces its contents and tells the layout to rebuild
 * the chips.
 */
package com.weltedor.freight_owner_android.other.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.hjq.shape.view.ShapeTextView;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.other.activity.CarsInMapActivity;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.widget.flowlayout.FlowLayout;
import com.weltedor.tools.widget.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarInTransitListAdapter extends TagAdapter<CarsInMapActivity.FBBean> {

    /**
     * Used to convert dp to pixels, resolve colors and create each chip view, so it is held for as
     * long as the adapter lives.
     */
    private final Context CONTEXT;

    public CarInTransitListAdapter(Context context) {
        super(new ArrayList<>());
        CONTEXT = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, CarsInMapActivity.FBBean fbBean) {
        int paddingY = WindowUtils.dp2px(CONTEXT, 8);
        int paddingX = WindowUtils.dp2px(CONTEXT, 10);
        ShapeTextView shapeTextView = new ShapeTextView(CONTEXT);
        SpannableString spannableString = new SpannableString(fbBean.getProvince() + ": " + fbBean.getNum() + "辆");
        // The offset skips the province and the two-character separator ": ". For a two-character
        // province and a count of 15, the text is province, ": 15" and the unit, so before = 4 and
        // after = 6, and the span covers only "15".
        int before = fbBean.getProvince().length() + 2;
        int after = before + String.valueOf(fbBean.getNum()).length();
        spannableString.setSpan(new ForegroundColorSpan(OtherUtils.formatColorRes(CONTEXT, R.color.c_common_color_one)), before, after, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        shapeTextView.setText(spannableString);
        shapeTextView.setTypeface(Typeface.DEFAULT_BOLD);
        shapeTextView.setPadding(paddingX, paddingY, paddingX, paddingY);
        // Black is the base color for the province and the unit; the span set above overrides it
        // for the digits only.
        shapeTextView.setTextColor(CONTEXT.getResources().getColor(R.color.c_black));
        shapeTextView.setTextSize(16F);
        shapeTextView.getShapeDrawableBuilder()
                .setSolidColor(OtherUtils.formatColorRes(CONTEXT, R.color.c_e9e9e9))
                .setStrokeColor(OtherUtils.formatColorRes(CONTEXT, R.color.c_cccccc))
                .setStrokeWidth(WindowUtils.dp2px(CONTEXT, 1.5F))
                .setRadius(WindowUtils.dp2px(CONTEXT, 10))
                .intoBackground();
        return shapeTextView;
    }

    /**
     * The list given to super is refilled in place rather than replaced. A null argument would
     * throw from addAll after the old items were already cleared.
     */
    public void updateData(List<CarsInMapActivity.FBBean> fbBeanList) {
        mTagDataBeans.clear();
        mTagDataBeans.addAll(fbBeanList);
        notifyDataChanged();
    }
}
