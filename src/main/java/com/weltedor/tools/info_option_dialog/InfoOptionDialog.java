/*
 * Bottom option picker. The Builder inflates the layout, wires a RecyclerView to its OptionAdapter
 * and sets the title, empty tip and cancel text, then createDialog hands that same adapter and
 * those views to the dialog. Because one adapter is shared, data set through the Builder before
 * create, or through the dialog's setListData afterwards, fills the same list, and each call
 * switches between the list and the empty tip. Picking an item or tapping cancel first calls
 * dismiss, then the matching optional listener.
 */
package com.weltedor.tools.info_option_dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltedor.tools.R;
import com.weltedor.tools.base.BaseDialog;
import com.weltedor.tools.interfaces.InfoOptionData;
import com.weltedor.tools.util.WindowUtils;
import com.weltedor.tools.widget.view.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部选项弹窗：标题、选项列表（无数据时显示空提示）、取消按钮
 *
 * @param <T> 选项数据类型
 */
public class InfoOptionDialog<T extends InfoOptionData> extends BaseDialog {

    /**
     * Filled only by Builder.createDialog, since the constructor is private. They are the same
     * objects the Builder holds.
     */
    private OptionAdapter<T> mAdapter;
    private TextView mTvEmpty;
    private RecyclerView mRvList;

    private InfoOptionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 设置选项数据，可在弹窗显示前多次调用
     */
    public void setListData(@Nullable List<? extends T> listData) {
        // Replaces the whole option list. A null or empty list hides the list and shows the empty
        // tip.
        mAdapter.setData(listData);
        boolean isEmpty = mAdapter.getItemCount() == 0;
        mRvList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mTvEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    public static class Builder<T extends InfoOptionData> extends BaseDialog.Builder<Builder<T>> {

        private final TextView TV_TITLE;
        private final TextView TV_EMPTY;
        private final TextView TV_CANCEL;
        private final MaxHeightRecyclerView RV_LIST;
        /**
         * Created with the Builder and later shared with the dialog, so data set before or after
         * create lands in one list.
         */
        private final OptionAdapter<T> ADAPTER = new OptionAdapter<>();

        @Nullable
        private OnCancelListener mCancelListener;

        @Nullable
        private OnItemSelectedClickListener<T> mItemListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.layout_info_option_dialog);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(ANIM_BOTTOM);
            TV_TITLE = findViewById(R.id.tv_info_option_title);
            TV_EMPTY = findViewById(R.id.tv_info_option_empty);
            TV_CANCEL = findViewById(R.id.tv_info_option_cancel);
            RV_LIST = findViewById(R.id.rv_info_option_list);
            // 选项过多时列表最多占屏幕高度的一半
            RV_LIST.setMaxHeight(WindowUtils.getScreenHeight(context) / 2);
            RV_LIST.setLayoutManager(new LinearLayoutManager(context));
            RV_LIST.setAdapter(ADAPTER);
            // The title starts hidden; only setDialogTitle with non-empty text shows it.
            TV_TITLE.setVisibility(View.GONE);
            // Calls dismiss before notifying, and reads the item from the adapter at click time,
            // so the listener gets the option at that position in the current data.
            ADAPTER.setOnItemClickListener(position -> {
                dismiss();
                if (mItemListener != null) {
                    mItemListener.onItemSelected(position, ADAPTER.getItem(position));
                }
            });
            // Registers the cancel text for the Builder's click handling; onClick reacts only when
            // the clicked view is TV_CANCEL.
            setOnClickListener(TV_CANCEL);
        }

        /**
         * 设置标题，为空时不显示
         */
        public Builder<T> setDialogTitle(CharSequence title) {
            TV_TITLE.setText(title);
            // TextUtils.isEmpty treats null and zero-length text alike, so either one hides the
            // title row again.
            TV_TITLE.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * 设置取消按钮文字和点击监听（监听可为 null）
         */
        public Builder<T> setCancelTextAndListener(CharSequence text, @Nullable OnCancelListener listener) {
            TV_CANCEL.setText(text);
            mCancelListener = listener;
            return this;
        }

        /**
         * 设置无选项数据时的提示
         */
        public Builder<T> setEmptyTips(CharSequence tips) {
            TV_EMPTY.setText(tips);
            return this;
        }

        public Builder<T> setListData(@Nullable List<? extends T> listData) {
            ADAPTER.setData(listData);
            updateEmptyStatus();
            return this;
        }

        public Builder<T> setOnItemSelectedClickListener(OnItemSelectedClickListener<T> listener) {
            mItemListener = listener;
            return this;
        }

        /**
         * Shows exactly one of the list or the empty tip, based on the adapter's current item
         * count.
         */
        private void updateEmptyStatus() {
            boolean isEmpty = ADAPTER.getItemCount() == 0;
            RV_LIST.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            TV_EMPTY.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }

        @Override
        protected BaseDialog createDialog(Context context, int themeId) {
            InfoOptionDialog<T> dialog = new InfoOptionDialog<>(context, themeId);
            dialog.mAdapter = ADAPTER;
            dialog.mTvEmpty = TV_EMPTY;
            dialog.mRvList = RV_LIST;
            return dialog;
        }

        @SuppressWarnings("unchecked")
        @Override
        public InfoOptionDialog<T> create() {
            // Recomputes the empty state first, so a dialog built without any setListData call
            // shows the empty tip instead of a blank list.
            updateEmptyStatus();
            return (InfoOptionDialog<T>) super.create();
        }

        @Override
        public void onClick(View view) {
            if (view == TV_CANCEL) {
                dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onCancel();
                }
            }
        }
    }

    /**
     * 选项列表适配器
     */
    private static final class OptionAdapter<T extends InfoOptionData> extends RecyclerView.Adapter<OptionAdapter.ViewHolder> {

        /**
         * The adapter's own copy of the options. setData clears it and copies the caller's list,
         * so later edits to that list don't show until setData runs again.
         */
        private final List<T> DATA = new ArrayList<>();

        private OnPositionClickListener mListener;

        void setData(@Nullable List<? extends T> data) {
            DATA.clear();
            if (data != null) {
                DATA.addAll(data);
            }
            notifyDataSetChanged();
        }

        T getItem(int position) {
            return DATA.get(position);
        }

        void setOnItemClickListener(OnPositionClickListener listener) {
            mListener = listener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_info_option_item, parent, false));
        }

        /**
         * Binds the option's getInfo text into the item's root view, which must be a TextView for
         * the cast. The click listener reads the holder's adapter position only when tapped, so a
         * row that has shifted reports its current position.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(DATA.get(position).getInfo());
            holder.itemView.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer bound to data, for example while it is
                // being removed; such clicks are dropped.
                if (mListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mListener.onClick(adapterPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return DATA.size();
        }

        static final class ViewHolder extends RecyclerView.ViewHolder {

            ViewHolder(View itemView) {
                super(itemView);
            }
        }

        interface OnPositionClickListener {

            void onClick(int position);
        }
    }

    /**
     * 取消监听
     */
    public interface OnCancelListener {

        void onCancel();
    }

    /**
     * 选项点击监听
     */
    public interface OnItemSelectedClickListener<T extends InfoOptionData> {

        /**
         * @param position 选项位置
         * @param data     选项数据
         */
        void onItemSelected(int position, T data);
    }
}
