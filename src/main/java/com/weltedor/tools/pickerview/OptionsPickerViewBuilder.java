/*
 * Thin subclass of the picker library's options builder: the constructor only forwards the context
 * and selection listener, so all configuration and build() come from the parent.
 */
package com.weltedor.tools.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;

/**
 * 条件选择器构建器，build() 得到 {@link OptionsPickerView}
 *
 * @param <T> 选项数据类型
 */
public class OptionsPickerViewBuilder<T> extends OptionsPickerView.Builder {

    public OptionsPickerViewBuilder(Context context, OptionsPickerView.OnOptionsSelectListener listener) {
        super(context, listener);
    }
}
