/*
 * Computes a freight total as weight times unit price minus a deduction, rounded half-up to two
 * decimals and returned as a plain string. Any non-positive price, deduction or result gives
 * "0.00".
 */
package com.weltedor.freight_owner_android.waybill;

import java.math.BigDecimal;

/**
 * 运费计算工具类
 */
public class FareCalculationUtils {
    
    /**
     * 根据扣减金额，重新计算运费
     * @param orderWeight 订单货物重量
     * @param negotiationPrice 实际运费单价
     * @param deductAmount 扣减金额
     * @return 扣减后的运费总额(单价或扣减金额不大于0、或计算结果不大于0时，则返回0.00)
     */
    public static String calculateDeductExes(String orderWeight, String negotiationPrice, String deductAmount) {
        // Parsing throws NumberFormatException for non-numeric text, so callers must pass numeric
        // strings.
        BigDecimal negotiationPriceBigDecimal = new BigDecimal(negotiationPrice); // 实际运费单价
        BigDecimal deductAmountBigDecimal = new BigDecimal(deductAmount); // 扣减金额
        // 如果 单价>0 和 扣减金额>0
        if(negotiationPriceBigDecimal.compareTo(BigDecimal.ZERO) > 0 && deductAmountBigDecimal.compareTo(BigDecimal.ZERO) > 0) {
            // Weight is parsed only after both checks pass, so a bad weight string surfaces only
            // then. Example: 10 × 5.5 − 3 gives "52.00".
            BigDecimal orderWeightBigDecimal = new BigDecimal(orderWeight); // 订单货物重量
            // 重量*单价-扣减金额
            BigDecimal amountTotal = orderWeightBigDecimal.multiply(negotiationPriceBigDecimal).subtract(deductAmountBigDecimal).setScale(2, BigDecimal.ROUND_HALF_UP);
            // 计算结果 总额>0
            if(amountTotal.compareTo(BigDecimal.ZERO) > 0) {
                return amountTotal.toPlainString();
            }
        }
        // A zero deduction also lands here and returns "0.00", not the undeducted fare.
        return "0.00";
    }
    
    public FareCalculationUtils(){}
}
