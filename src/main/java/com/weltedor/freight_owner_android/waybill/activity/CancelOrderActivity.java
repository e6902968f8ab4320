/*
 * Screen where the user picks a cancellation reason for an order and submits it. showPage starts
 * it with the order id as an extra, and initCreate reads that id back. The radio-group listener
 * keeps mHandleCause in step with the selection and shows the free-text field only for the last
 * option. The submit button is built in code in the bottom area. Its click validates the choice,
 * fills mHandleCause from the text when needed, and calls cancelOrder, which on callback toasts,
 * posts two refresh events and closes the page.
 */
package com.weltedor.freight_owner_android.waybill.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hjq.shape.view.ShapeButton;
import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.waybill.request.CancelOrderRequest;
import com.weltedor.tools.activity.NormalActivity;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.eventbus.RefreshDataEvent;
import com.weltedor.tools.util.OtherUtils;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.util.net.NetUtils;
import com.weltedor.tools.util.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述 取消订单
 */
public class CancelOrderActivity extends NormalActivity {

    /**
     * The order id travels under KEY_ORDER_ID and is read back in initCreate.
     */
    public static void showPage(BaseActivity activity, String orderId) {
        Intent intent = new Intent(activity, CancelOrderActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        activity.startActivity(intent);
    }

    private static final String KEY_ORDER_ID = "orderId";

    private String mOrderId = ""; // 订单ID
    /**
     * Holds the radio button's label for fixed reasons, or is cleared for the free-text option
     * until submit copies the typed text in.
     */
    private String mHandleCause = ""; // 取消订单原因
    
    private RadioGroup mRgGroup;
    private EditText mEtText;
    private ShapeButton mBtSubmit;

    @Override
    protected int rootLayoutId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    protected void initCreate(Bundle bundle) {
        mOrderId = getString(KEY_ORDER_ID);
    }

    @Override
    protected void initView() {
        setPageTitle("取消订单");
        setPageBackground(R.color.color_white);
        mRgGroup = findViewById(R.id.rg_group);
        mEtText = findViewById(R.id.et_text);
        // Clearing the cause for the last option stops a previously chosen label from being
        // submitted if the typed text is not yet copied.
        mRgGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if(checkedId == R.id.rg_button4) {
                mHandleCause = "";
                mEtText.setVisibility(View.VISIBLE);
            }else {
                // The checked button's visible text is sent as the reason.
                mHandleCause = ((RadioButton)findViewById(checkedId)).getText().toString();
                mEtText.setVisibility(View.GONE);
            }
        });
    }
    
    @Override
    protected void initContentBottomLayout(FrameLayout layout) {
        // The same dp value is used on all four sides of the button, converted to pixels for the
        // current density.
        int bpTb = WindowUtils.dp2px(getContext(), 13F);
        
        mBtSubmit = new ShapeButton(getContext());
        mBtSubmit.setText("提交");
        mBtSubmit.getShapeDrawableBuilder().setSolidColor(OtherUtils.formatColorRes(getContext(), R.color.c_theme))
                .setSolidPressedColor(OtherUtils.formatColorRes(getContext(), R.color.c_theme_press)).intoBackground();
        mBtSubmit.getTextColorBuilder().setTextColor(OtherUtils.formatColorRes(getContext(), R.color.c_white)).intoTextColor();
        mBtSubmit.setGravity(Gravity.CENTER);
        mBtSubmit.setPadding(bpTb, bpTb, bpTb, bpTb);
        mBtSubmit.setTextSize(16F);
        
        // Routes taps to this activity's onClick, which matches on mBtSubmit.
        setOnClickListener(mBtSubmit);
        
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(mBtSubmit, layoutParams);
    }

    // ==============================================
    // 接口
    // ==============================================
    
    // 【取消订单】
    private void cancelOrder() {
        CancelOrderRequest anotherCarInfoListRequest = new CancelOrderRequest(getActivity(), mOrderId, mHandleCause);
        // The loading dialog is passed along. The lambda ignores data and error and does the same
        // success steps either way.
        NetUtils.getInstance().startRequest(anotherCarInfoListRequest, getLoadingDialog(), (data, error) -> {
            ToastUtils.show(3, "订单取消成功");
            // EventBus 通知列表刷新
            EventBus.getDefault().post(new RefreshDataEvent(1005));
            EventBus.getDefault().post(new RefreshDataEvent(1016));
            finish();
        });
    }

    // ==============================================
    // 点击监听
    // ==============================================
    
    @Override
    public void onClick(View view) {
        if(view == mBtSubmit) {
            int checkedRadioButtonId = mRgGroup.getCheckedRadioButtonId();
            // RadioGroup reports -1 when nothing is checked.
            if(checkedRadioButtonId == -1) {
                // 未选择
                ToastUtils.show(1, "请选择取消订单原因");
                return;
            }
            
            // 其他 选中时，检查输入原因
            if(checkedRadioButtonId == R.id.rg_button4) {
                // 取消订单原因
                String text = mEtText.getText().toString().trim();
                if(TextUtils.isEmpty(text)) {
                    ToastUtils.show(1, "请输入具体的取消原因");
                    return;
                }
                // Only here does the free-text reason reach mHandleCause. Fixed reasons were
                // already set by the change listener.
                mHandleCause = text;
            }
            
            // 提交信息
            cancelOrder();
        }
    }
}
