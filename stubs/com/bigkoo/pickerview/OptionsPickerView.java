// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.OptionsPickerView): up to three linked wheels of items
// (the second and third follow the selection of the one before); submit hands the selected positions to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener optionsSelectListener;

    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;
    private NumberPicker wheel1, wheel2, wheel3;
    private int option1, option2, option3;

    public OptionsPickerView(Builder builder) {
        super(builder.context, builder.options);
        this.optionsSelectListener = builder.optionsSelectListener;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        getWheelsLayout().removeAllViews();
        wheel1 = newWheel();
        wheel2 = options2Items == null ? null : newWheel();
        wheel3 = options3Items == null ? null : newWheel();
        wheel1.setOnValueChangedListener((p, o, n) -> {
            option1 = n;
            option2 = 0;
            option3 = 0;
            refreshWheels();
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener((p, o, n) -> {
                option2 = n;
                option3 = 0;
                refreshWheels();
            });
        }
        if (wheel3 != null) {
            wheel3.setOnValueChangedListener((p, o, n) -> option3 = n);
        }
        refreshWheels();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        if (wheel1 != null) {
            refreshWheels();
        }
    }

    private void refreshWheels() {
        option1 = clamp(option1, mOptions1Items);
        setWheelTexts(wheel1, texts(mOptions1Items), option1);
        if (wheel2 != null) {
            List<T> items2 = pick(mOptions2Items, option1);
            option2 = clamp(option2, items2);
            setWheelTexts(wheel2, texts(items2), option2);
        }
        if (wheel3 != null) {
            List<T> items3 = pick(pick(mOptions3Items, option1), option2);
            option3 = clamp(option3, items3);
            setWheelTexts(wheel3, texts(items3), option3);
        }
    }

    private static <E> E pick(List<E> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    private static int clamp(int index, List<?> list) {
        return list == null || list.isEmpty() ? 0 : Math.max(0, Math.min(index, list.size() - 1));
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        return texts;
    }

    @Override
    public void returnData() {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(option1, option2, option3, clickView);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private final PickerOptions options = new PickerOptions();

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setTitleText(String text) {
            options.textContentTitle = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            options.textContentConfirm = text;
            return this;
        }

        public Builder setCancelText(String text) {
            options.textContentCancel = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            options.textColorConfirm = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            options.textColorCancel = color;
            return this;
        }

        public Builder setSubCalSize(int size) {
            options.textSizeSubmitCancel = size;
            return this;
        }

        /**
         * The size is ignored in this stub, unlike Android-PickerView, where it sets the size of
         * the wheel text.
         */
        public Builder setContentTextSize(int size) {
            return this;
        }

        /**
         * The colour is ignored in this stub, unlike Android-PickerView, where it colours the
         * wheel dividers.
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        /**
         * The colour is ignored in this stub, unlike Android-PickerView, where it colours the
         * selected item's text.
         */
        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            options.cancelable = cancelable;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            options.isDialog = isDialog;
            return this;
        }

        /**
         * The flag is ignored in this stub, unlike Android-PickerView, where it puts labels only
         * beside the centre item.
         */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            options.decorView = decorView;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            options.layoutRes = res;
            options.customListener = listener;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
