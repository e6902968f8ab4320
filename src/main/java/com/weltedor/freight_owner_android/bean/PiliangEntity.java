/*
 * Immutable pair of a name and a double total, set once by the constructor and only read
 * afterwards through the two getters.
 */
package com.weltedor.freight_owner_android.bean;

/**
 * 批量支付按网点汇总：网点名和金额
 */
public class PiliangEntity {
    private String pName;
    private double pTotal;

    public PiliangEntity(String pName, double pTotal) {
        this.pName = pName;
        this.pTotal = pTotal;
    }

    public String getpName() {
        return pName;
    }

    public double getpTotal() {
        return pTotal;
    }
}
