/*
 * Shows a list of oil rate options in a dialog and hands the tapped option to a listener. Callers
 * use showDialog, which stores the list and an amount and then calls show(). Dialog startup then
 * runs onCreate once to build the list and size the window, and runs onStart on every show to push
 * the stored data into the adapter. Tapping a row dismisses the dialog and then reports the
 * adapter's entry for that position.
 */
package com.weltedor.freight_owner_android.old.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltedor.freight_owner_android.R;
import com.weltedor.freight_owner_android.old.adapter.SelectedOilRateListAdapter;
import com.weltedor.tools.bean.OilRateListDataBean;
import com.weltedor.tools.utils.DpToPxUtils;
import com.weltedor.tools.utils.ToastUtil;
import com.weltedor.tools.utils.WindowUtils;

import java.util.List;

public class SelectedOilRateDialog extends AppCompatDialog {

    /**
     * May be null; the click handler checks it before calling.
     */
    private final OnSelectedDataListener mOnSelectedDataListener;

    private SelectedOilRateListAdapter mSelectedOilRateListAdapter;

    /*默认化油比率*/
    private List<OilRateListDataBean.DataBean> mData;
    /**
     * Passed unchanged to the adapter together with mData on every start.
     */
    private double mMoneyOne;

    public SelectedOilRateDialog(Context context, OnSelectedDataListener onSelectedDataListener) {
        super(context, R.style.normal_dialog);
        mOnSelectedDataListener = onSelectedDataListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_selected_oil_rate_dialog);


        // The tip toast is shifted by -300 dp, converted to pixels for the current screen density.
        findViewById(R.id.fl_tips).setOnClickListener(v -> ToastUtil.showShortToast(getContext(), "奖励金可抵下次平台服务费", DpToPxUtils.dip2px(getContext(), -300f)));
        RecyclerView recyclerView = findViewById(R.id.rv_oil_rate_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // The divider is drawn with a colour resource loaded as a drawable.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.color.color_D2D2D2));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(mSelectedOilRateListAdapter = new SelectedOilRateListAdapter());
        mSelectedOilRateListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Dismisses before notifying, so the listener may show another dialog without this one
            // still on screen.
            dismiss();
            if (null != mOnSelectedDataListener) {
                mOnSelectedDataListener.onSelectedData(mSelectedOilRateListAdapter.getSelectedData(position));
            }
        });

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        // A negative y offset moves the window 100 pixels up from where the window's gravity would
        // place it.
        layoutParams.y = -100;
        // Screen width minus 60 dp, e.g. 1080 px at density 3 gives 1080 - 180 = 900 px.
        layoutParams.width = WindowUtils.getScreenWidth(getContext()) - DpToPxUtils.dip2px(getContext(), 60);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on every show and after onCreate, so the adapter already exists and the
        // latest data from showDialog is displayed each time.
        mSelectedOilRateListAdapter.setOilPaymentRatioListData(mData, mMoneyOne);
    }

    /**
     * Stores the values before show() because onStart reads them; calling show() directly would
     * display whatever was stored last, or null on first use.
     */
    public void showDialog(List<OilRateListDataBean.DataBean> data, double moneyOne) {
        mData = data;
        mMoneyOne = moneyOne;
        show();
    }

    public interface OnSelectedDataListener {

        void onSelectedData(OilRateListDataBean.DataBean oilRateInfoData);
    }
}
