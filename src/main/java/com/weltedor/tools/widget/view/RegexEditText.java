/*
 * Rejects any edit whose resulting text would not fully match a regex. The class is its own
 * InputFilter and is added once to the filter chain when a regex is set; filter rebuilds the text
 * the edit would produce and tests it. The regex comes from the inputRegex attribute, else from
 * regexType, else from setInputRegex in code.
 */
package com.weltedor.tools.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.weltedor.tools.R;

import java.util.regex.Pattern;

/**
 * 正则输入限制编辑框：输入后的内容不符合正则时拒绝本次输入
 * 布局中可用 app:regexType（mobile/chinese/english/count/name/nonnull）或 app:inputRegex 设置
 */
public class RegexEditText extends AppCompatEditText implements InputFilter {

    /**
     * 手机号（只能以 1 开头，最多 11 位）
     */
    public static final String REGEX_MOBILE = "[1]\\d{0,10}";

    /**
     * 中文（普通的中文字符）
     */
    public static final String REGEX_CHINESE = "[\\u4e00-\\u9fa5]*";

    /**
     * 英文（大写和小写的英文）
     */
    public static final String REGEX_ENGLISH = "[a-zA-Z]*";

    /**
     * 计数（非 0 开头的数字）
     */
    public static final String REGEX_COUNT = "[1-9]\\d*";

    /**
     * 用户名（中文、英文、数字）
     */
    public static final String REGEX_NAME = "[[\\u4e00-\\u9fa5]|[a-zA-Z]|\\d]*";

    /**
     * 非空格的字符（不能输入空格）
     */
    public static final String REGEX_NONNULL = "\\S+";

    /**
     * 正则表达式规则
     */
    private Pattern mPattern;

    public RegexEditText(Context context) {
        this(context, null);
    }

    public RegexEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RegexEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RegexEditText);
        // inputRegex wins when both attributes are present.
        if (array.hasValue(R.styleable.RegexEditText_inputRegex)) {
            setInputRegex(array.getString(R.styleable.RegexEditText_inputRegex));
        } else if (array.hasValue(R.styleable.RegexEditText_regexType)) {
            // Values 1 to 6 map to the constants in their declaration order; any other value
            // leaves no regex.
            switch (array.getInt(R.styleable.RegexEditText_regexType, 0)) {
                case 0x01:
                    setInputRegex(REGEX_MOBILE);
                    break;
                case 0x02:
                    setInputRegex(REGEX_CHINESE);
                    break;
                case 0x03:
                    setInputRegex(REGEX_ENGLISH);
                    break;
                case 0x04:
                    setInputRegex(REGEX_COUNT);
                    break;
                case 0x05:
                    setInputRegex(REGEX_NAME);
                    break;
                case 0x06:
                    setInputRegex(REGEX_NONNULL);
                    break;
                default:
                    break;
            }
        }
        array.recycle();
    }

    /**
     * 添加一个输入标记
     */
    public void addInputType(int type) {
        setInputType(getInputType() | type);
    }

    /**
     * 获取输入正则
     */
    @Nullable
    public String getInputRegex() {
        return mPattern == null ? null : mPattern.pattern();
    }

    /**
     * 设置输入正则
     */
    public void setInputRegex(@Nullable String regex) {
        // Clearing only drops the pattern; the filter stays attached and then passes all input
        // through.
        if (regex == null || regex.length() == 0) {
            mPattern = null;
            return;
        }
        mPattern = Pattern.compile(regex);
        // addFilters compares by identity, so calling this again does not add the filter a second
        // time.
        addFilters(this);
        // The mobile and count patterns switch to a numeric keyboard; setInputType replaces the
        // earlier type, so other type bits are dropped.
        if (REGEX_MOBILE.equals(regex) || REGEX_COUNT.equals(regex)) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    /**
     * 添加筛选规则
     */
    public void addFilters(InputFilter filter) {
        if (filter == null) {
            return;
        }
        InputFilter[] oldFilters = getFilters();
        for (InputFilter old : oldFilters) {
            if (old == filter) {
                return;
            }
        }
        // The old filters keep their order and this one runs last.
        InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, newFilters, 0, oldFilters.length);
        newFilters[oldFilters.length] = filter;
        super.setFilters(newFilters);
    }

    /**
     * @param source 新输入的字符串
     * @param start  新输入的字符串起始下标
     * @param end    新输入的字符串结束下标
     * @param dest   输入之前文本框内容
     * @param dstart 在原字符串上的开始下标
     * @param dend   在原字符串上的结束下标
     * @return 输入内容（返回 "" 表示拒绝本次输入，返回 null 表示原样接收）
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (mPattern == null) {
            return source;
        }
        // 拼接出这次输入后的完整内容
        String begin = dest.toString().substring(0, dstart);
        // dstart + (dend - dstart) equals dend, so over is the text after the replaced range.
        String over = dest.toString().substring(dstart + (dend - dstart));
        // Example with the mobile pattern: dest "138" with the cursor at 3 and "5" typed gives
        // "1385", which matches and is accepted, while "a" gives "138a", which fails. An empty
        // result is always accepted, so deletions that clear the field pass even under the nonnull
        // or count patterns.
        String target = begin + source.subSequence(start, end) + over;
        // 删除内容或者输入后完整内容符合规则时接收
        if (target.length() == 0 || mPattern.matcher(target).matches()) {
            return null;
        }
        // An empty replacement discards the typed characters and leaves dest unchanged.
        return "";
    }
}
