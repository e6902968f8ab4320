/*
 * Trims numeric input in place after each change: it adds a 0 before a leading point, drops a
 * redundant leading zero, then cuts the fraction to the decimal limit and the integer part to the
 * integer limit. Each branch makes one edit and returns, because editing the Editable calls
 * afterTextChanged again, and the next pass handles whatever is left.
 */
package com.weltedor.tools.watcher;

import android.text.Editable;

/**
 * 数字输入限制：整数部分最多 integerLength 位（0 为不限），小数部分最多 decimalLength 位
 * 例如 (6, 2) 时可输入 123456.78，不能输入 1234567 或 1.234
 */
public class NumberLimitTextWatcher extends DefaultTextWatcher {

    private final int INTEGER_LENGTH;

    private final int DECIMAL_LENGTH;

    /**
     * @param isDecimal 是否允许输入小数（允许时最多 2 位小数）
     */
    public NumberLimitTextWatcher(int integerLength, boolean isDecimal) {
        this(integerLength, isDecimal ? 2 : 0);
    }

    public NumberLimitTextWatcher(int integerLength, int decimalLength) {
        INTEGER_LENGTH = integerLength;
        DECIMAL_LENGTH = decimalLength;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.length() == 0) {
            return;
        }
        // 以小数点开头时补 0
        if (text.startsWith(".")) {
            s.insert(0, "0");
            return;
        }
        // 不允许多个前导 0，如 00 -> 0
        if (text.length() > 1 && text.startsWith("0") && text.charAt(1) != '.') {
            s.delete(0, 1);
            return;
        }
        int pointIndex = text.indexOf('.');
        if (pointIndex >= 0) {
            // 不需要小数时删除小数点，小数位超出时删除多余的部分
            if (DECIMAL_LENGTH <= 0) {
                s.delete(pointIndex, text.length());
                return;
            }
            // With limit 2, "1.234" has 3 fraction digits, so the characters from index 4 on are
            // deleted, leaving "1.23".
            if (text.length() - pointIndex - 1 > DECIMAL_LENGTH) {
                s.delete(pointIndex + DECIMAL_LENGTH + 1, text.length());
                return;
            }
            // With integer limit 6, "1234567.5" has its point at 7, so delete(6, 7) leaves
            // "123456.5".
            if (INTEGER_LENGTH > 0 && pointIndex > INTEGER_LENGTH) {
                s.delete(INTEGER_LENGTH, pointIndex);
            }
        } else if (INTEGER_LENGTH > 0 && text.length() > INTEGER_LENGTH) {
            s.delete(INTEGER_LENGTH, text.length());
        }
    }
}
