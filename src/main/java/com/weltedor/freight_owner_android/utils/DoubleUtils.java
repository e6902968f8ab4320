/*
 * Exact decimal arithmetic on doubles: each operand is turned into its shortest decimal string and
 * then into a BigDecimal, so 0.1 + 0.2 yields 0.3 rather than 0.30000000000000004. Division alone
 * returns a truncated int.
 */
package com.weltedor.freight_owner_android.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * double类型计算工具类
 */

public class DoubleUtils {

    /**
     * 进行加法运算
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 进行减法运算
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double subTwo(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 进行除法运算
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static int div(double v1, double v2) {
        BigDecimal b1 = new BigDecimal("" + v1);
        BigDecimal b2 = new BigDecimal("" + v2);
        // Scale 0 with DOWN truncates toward zero, so 7/2 gives 3 and -7/2 gives -3; a divisor of
        // 0 throws ArithmeticException.
        return (int) b1.divide(b2, 0, RoundingMode.DOWN).doubleValue();
    }

    /**
     * 进行乘法运算
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }


}
