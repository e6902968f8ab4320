/*
 * Holds the detail of one reconciliation batch and carries it between Android components as a
 * Parcelable. Most string getters return "" (or "0.00" for the two money strings) when
 * DataUtils.isNullString flags the stored value, and otherwise return the value trimmed. Numeric
 * fields and financeName come back exactly as stored. writeToParcel, readFromParcel and the Parcel
 * constructor all walk the same 21 fields in one fixed order, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.weltedor.freight_owner_android.waybill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltedor.tools.util.DataUtils;

public class WaybillBatchDetailDataBean implements Parcelable {

    private String id;//对账批次id

    private String reconNum;//对账批次号

    private String shipperName;

    private String reconShipperName;//货主名称（对账）

    private String platformName;
    private String accountName;

    private int platformPayment;//是否统一线上支付 0代表否，1代表是

    private int advaceTicket;//是否支持开票 0否 1是

    private double loadAmount;///总金额为货主装货金额(货主装货车辆对应的装货金额 总和)

    private double unloadAmount;//总金额为货主卸货金额(货主卸货车辆对应的卸货金额 总和)

    private double quantity;//趟数总和

    /**
     * Kept as text rather than a number, so its getter can supply a formatted default instead of a
     * numeric zero.
     */
    private String shipperDepositAmount;//货主保证金

    private String totalAmount;//总金额

    private int reconState;//对账状态

    private long operationTime;//货主操作时间

    private long reconYardmanTime;//提交对账时间

    private String financeName;//财务

    private long financeTime;

    private String reconVoucher;///对账单OSS路径

    private String refuseMsg;///拒绝原因

    private String refusePic;///拒绝图片

    public String getId() {
        // The value is trimmed on every read while the setter stores it untouched, so " 42 " reads
        // back as "42" and a null id reads back as "".
        return DataUtils.isNullString(id) ? "" : id.trim();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReconNum() {
        return DataUtils.isNullString(reconNum) ? "" : reconNum.trim();
    }

    public void setReconNum(String reconNum) {
        this.reconNum = reconNum;
    }

    public String getShipperName() {
        return DataUtils.isNullString(shipperName) ? "" : shipperName.trim();
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public String getReconShipperName() {
        return DataUtils.isNullString(reconShipperName) ? "" : reconShipperName.trim();
    }

    public void setReconShipperName(String reconShipperName) {
        this.reconShipperName = reconShipperName;
    }

    public String getPlatformName() {
        return DataUtils.isNullString(platformName) ? "" : platformName.trim();
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getAccountName() {
        return DataUtils.isNullString(accountName) ? "" : accountName.trim();
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getPlatformPayment() {
        return platformPayment;
    }

    public void setPlatformPayment(int platformPayment) {
        this.platformPayment = platformPayment;
    }

    public int getAdvaceTicket() {
        return advaceTicket;
    }

    public void setAdvaceTicket(int advaceTicket) {
        this.advaceTicket = advaceTicket;
    }

    public double getLoadAmount() {
        return loadAmount;
    }

    public void setLoadAmount(double loadAmount) {
        this.loadAmount = loadAmount;
    }

    public double getUnloadAmount() {
        return unloadAmount;
    }

    public void setUnloadAmount(double unloadAmount) {
        this.unloadAmount = unloadAmount;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getShipperDepositAmount() {
        // Unlike the name getters, a missing deposit reads as "0.00" rather than "", so a caller
        // can show it as an amount without a special case.
        return DataUtils.isNullString(shipperDepositAmount) ? "0.00" : shipperDepositAmount.trim();
    }

    public void setShipperDepositAmount(String shipperDepositAmount) {
        this.shipperDepositAmount = shipperDepositAmount;
    }

    public String getTotalAmount() {
        // Uses the same "0.00" fallback as the deposit, so a null or flagged total still reads as
        // a money string, and " 150.5 " reads as "150.5".
        return DataUtils.isNullString(totalAmount) ? "0.00" : totalAmount.trim();
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getReconState() {
        return reconState;
    }

    public void setReconState(int reconState) {
        this.reconState = reconState;
    }

    public long getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(long operationTime) {
        this.operationTime = operationTime;
    }

    public long getReconYardmanTime() {
        return reconYardmanTime;
    }

    public void setReconYardmanTime(long reconYardmanTime) {
        this.reconYardmanTime = reconYardmanTime;
    }

    public String getFinanceName() {
        // This getter does no null check or trim, so it can return null after the no-argument
        // constructor or after reading a null from a Parcel.
        return financeName;
    }

    public void setFinanceName(String financeName) {
        this.financeName = financeName;
    }

    public long getFinanceTime() {
        return financeTime;
    }

    public void setFinanceTime(long financeTime) {
        this.financeTime = financeTime;
    }

    public String getReconVoucher() {
        return DataUtils.isNullString(reconVoucher) ? "" : reconVoucher.trim();
    }

    public void setReconVoucher(String reconVoucher) {
        this.reconVoucher = reconVoucher;
    }

    public String getRefuseMsg() {
        return DataUtils.isNullString(refuseMsg) ? "" : refuseMsg.trim();
    }

    public void setRefuseMsg(String refuseMsg) {
        this.refuseMsg = refuseMsg;
    }

    public String getRefusePic() {
        return DataUtils.isNullString(refusePic) ? "" : refusePic.trim();
    }

    public void setRefusePic(String refusePic) {
        this.refusePic = refusePic;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form holds no file descriptors, which fits
        // because only strings and primitives are written.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format, and readFromParcel and the Parcel constructor must
        // read in exactly this order. Inserting, removing or reordering a field here without the
        // same change in both readers shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.reconNum);
        dest.writeString(this.shipperName);
        dest.writeString(this.reconShipperName);
        dest.writeString(this.platformName);
        dest.writeString(this.accountName);
        // The two flags are written with writeInt, so they must be read back with readInt in the
        // same position and not as booleans.
        dest.writeInt(this.platformPayment);
        dest.writeInt(this.advaceTicket);
        // The three totals go out as doubles, and the money strings that follow are raw field
        // values rather than the "0.00"-defaulted getter results.
        dest.writeDouble(this.loadAmount);
        dest.writeDouble(this.unloadAmount);
        dest.writeDouble(this.quantity);
        dest.writeString(this.shipperDepositAmount);
        dest.writeString(this.totalAmount);
        dest.writeInt(this.reconState);
        dest.writeLong(this.operationTime);
        dest.writeLong(this.reconYardmanTime);
        dest.writeString(this.financeName);
        dest.writeLong(this.financeTime);
        dest.writeString(this.reconVoucher);
        dest.writeString(this.refuseMsg);
        dest.writeString(this.refusePic);
    }

    /**
     * Refills an existing instance from a Parcel using the same order as writeToParcel,
     * overwriting every field. CREATOR does not call it, because CREATOR uses the protected
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.reconNum = source.readString();
        this.shipperName = source.readString();
        this.reconShipperName = source.readString();
        this.platformName = source.readString();
        this.accountName = source.readString();
        this.platformPayment = source.readInt();
        this.advaceTicket = source.readInt();
        this.loadAmount = source.readDouble();
        this.unloadAmount = source.readDouble();
        this.quantity = source.readDouble();
        // The raw deposit and total strings are restored here, and a null written earlier comes
        // back as null, so the getter default still applies after the round trip.
        this.shipperDepositAmount = source.readString();
        this.totalAmount = source.readString();
        this.reconState = source.readInt();
        this.operationTime = source.readLong();
        this.reconYardmanTime = source.readLong();
        this.financeName = source.readString();
        this.financeTime = source.readLong();
        this.reconVoucher = source.readString();
        this.refuseMsg = source.readString();
        this.refusePic = source.readString();
    }

    /**
     * Leaves every string null and every number zero, so callers rely on the getters' fallbacks
     * until the setters run.
     */
    public WaybillBatchDetailDataBean() {
    }

    /**
     * Duplicates readFromParcel's read sequence for construction. Both must stay in step with
     * writeToParcel, or fields land in the wrong members, for example a double read where a string
     * was written.
     */
    protected WaybillBatchDetailDataBean(Parcel in) {
        this.id = in.readString();
        this.reconNum = in.readString();
        this.shipperName = in.readString();
        this.reconShipperName = in.readString();
        this.platformName = in.readString();
        this.accountName = in.readString();
        this.platformPayment = in.readInt();
        this.advaceTicket = in.readInt();
        this.loadAmount = in.readDouble();
        this.unloadAmount = in.readDouble();
        this.quantity = in.readDouble();
        this.shipperDepositAmount = in.readString();
        this.totalAmount = in.readString();
        this.reconState = in.readInt();
        this.operationTime = in.readLong();
        this.reconYardmanTime = in.readLong();
        this.financeName = in.readString();
        this.financeTime = in.readLong();
        this.reconVoucher = in.readString();
        this.refuseMsg = in.readString();
        this.refusePic = in.readString();
    }

    /**
     * Android looks up this static field by name when unparcelling, so its name and its public
     * static final modifiers must stay as they are.
     */
    public static final Creator<WaybillBatchDetailDataBean> CREATOR = new Creator<WaybillBatchDetailDataBean>() {
        @Override
        public WaybillBatchDetailDataBean createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes the 21 values in write order
            // from the Parcel's current position.
            return new WaybillBatchDetailDataBean(source);
        }

        @Override
        public WaybillBatchDetailDataBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, and the platform
            // fills them in afterwards.
            return new WaybillBatchDetailDataBean[size];
        }
    };
}
