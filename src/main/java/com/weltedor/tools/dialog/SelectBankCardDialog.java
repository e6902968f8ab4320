/*
 * Shows previously bound bank cards in a bottom sheet. The builder fills a BankCardListAdapter
 * with the list and the reserved mobile number and caps the list height. Tapping a row closes the
 * sheet and passes that card to ResultCallBack, while the cancel button closes it without a
 * callback.
 */
package com.weltedor.tools.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.weltedor.tools.R;
import com.weltedor.tools.adapter.BankCardListAdapter;
import com.weltedor.tools.base.BaseDialog;
import com.weltedor.tools.bean.GetBindCardListDataBean;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.widget.view.MaxHeightRecyclerView;

import java.util.List;

/**
 * 选择历史绑定的银行卡（底部弹窗），选中后回调该银行卡信息
 */
public final class SelectBankCardDialog {

    public interface ResultCallBack {
        /**
         * 选中的银行卡
         */
        void selected(GetBindCardListDataBean.DataBean data);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Created along with the builder, so each dialog has its own adapter.
         */
        private final BankCardListAdapter ADAPTER = new BankCardListAdapter();
        private ResultCallBack mResultCallBack;

        /**
         * @param reservedMobileNum 银行预留手机号
         * @param bankCardList      历史绑定的银行卡
         */
        public Builder(Context context, String reservedMobileNum, List<GetBindCardListDataBean.DataBean> bankCardList) {
            super(context);
            setContentView(R.layout.layout_select_bank_card_dialog);
            // Full width, bottom gravity and the bottom animation together give a bottom-sheet
            // layout.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(ANIM_BOTTOM);
            MaxHeightRecyclerView recyclerView = findViewById(R.id.rv_select_bank_card_list);
            // 银行卡较多时列表最多占屏幕高度的一半
            recyclerView.setMaxHeight(WindowUtils.getScreenHeight(context) / 2);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(ADAPTER);
            // 选择弹窗里不提供修改预留手机号
            ADAPTER.updateData(bankCardList, reservedMobileNum, false);
            ADAPTER.setOnItemClickListener((adapter, view, position) -> {
                // Closes before calling back; the callback receives the adapter item at the tapped
                // position.
                dismiss();
                if (mResultCallBack != null) {
                    mResultCallBack.selected(ADAPTER.getItem(position));
                }
            });
            setOnClickListener(R.id.tv_select_bank_card_cancel);
        }

        public Builder setResultCallBack(ResultCallBack callBack) {
            mResultCallBack = callBack;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_select_bank_card_cancel) {
                dismiss();
            }
        }
    }

    /**
     * The outer class has no instances; it only groups the builder and the callback.
     */
    private SelectBankCardDialog() {
    }
}
