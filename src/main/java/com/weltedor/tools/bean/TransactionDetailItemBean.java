/*
 * Holds one transaction record and can travel between Android components as a Parcelable. The
 * parcel constructor and writeToParcel must keep the same order of the eight fields. There are no
 * setters, so fields are filled only by deserialization or from a parcel. getTypeName maps the
 * numeric type to a label.
 */
package com.weltedor.tools.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 交易明细条目（tBankPlat/getAllBills 的 result 列表项）
 */
public class TransactionDetailItemBean implements Parcelable {

    /**
     * 交易流水号
     */
    private String id;
    /**
     * 交易说明
     */
    private String title;
    /**
     * 交易类型：1 支付，2 提现，3 收入，4 充值
     */
    private int type;
    /**
     * 交易金额（支出为负数）
     */
    private String amount;
    /**
     * 交易后余额
     */
    private String balance;
    /**
     * 交易时间
     */
    private String tradeTime;
    private String platformName;
    /**
     * 关联的运单/保证金/佣金等单据id
     */
    private String relatedId;

    /**
     * Leaves every field at its default; needed when the object is created by deserialization,
     * since there are no setters.
     */
    public TransactionDetailItemBean() {
    }

    /**
     * The read order must match writeToParcel exactly: id, title, type, amount, balance,
     * tradeTime, platformName, relatedId.
     */
    protected TransactionDetailItemBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readInt();
        amount = in.readString();
        balance = in.readString();
        tradeTime = in.readString();
        platformName = in.readString();
        relatedId = in.readString();
    }

    /**
     * The CREATOR field is how Android rebuilds the object from a parcel.
     */
    public static final Creator<TransactionDetailItemBean> CREATOR = new Creator<TransactionDetailItemBean>() {
        @Override
        public TransactionDetailItemBean createFromParcel(Parcel in) {
            return new TransactionDetailItemBean(in);
        }

        @Override
        public TransactionDetailItemBean[] newArray(int size) {
            return new TransactionDetailItemBean[size];
        }
    };

    /**
     * If a field is added, it must be written here and read in the parcel constructor at the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(amount);
        dest.writeString(balance);
        dest.writeString(tradeTime);
        dest.writeString(platformName);
        dest.writeString(relatedId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 交易类型名称
     */
    public String getTypeName() {
        // Any type outside 1–4, for example 0 when the field is missing, falls back to "其它".
        switch (type) {
            case 1:
                return "支付";
            case 2:
                return "提现";
            case 3:
                return "收入";
            case 4:
                return "充值";
            default:
                return "其它";
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Kept as the received text, so a sign such as "-50.00" is shown unchanged, with no number
     * parsing.
     */
    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getRelatedId() {
        return relatedId;
    }
}
