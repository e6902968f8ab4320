/*
 * Holds one agreement record that Gson parses from JSON and that screens pass to each other as a
 * Parcelable. Each getter returns the trimmed field, or a fallback when DataUtils.isNullString
 * flags the field. The fallback is an empty string for most fields, "未知" for the two dates and "1"
 * for the state. Setters store values unchanged, so fallbacks apply only on read. The raw fields,
 * not the getter results, travel through the Parcel, in one fixed order shared by writing and both
 * reading paths.
 */
package com.weltedor.freight_owner_android.agreement.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.weltedor.tools.util.DataUtils;

/**
 * 经纪人代收费-协议列表中单条协议数据
 */
public class BrokerAgreementItemDataBean implements Parcelable {
    //经纪人id(自己)
    private String brokerId;
    //开始时间
    private String agreeStart;
    //结束时间
    private String agreeEnd;
    //企业id
    private String platformId;
    //企业名称
    private String platformName;
    //协议状态
    private String agreeState;
    //法人姓名
    private String firstName;
    //统一社会信用代码
    private String creditCode;
    //第二个联系人姓名
    @SerializedName("second_name")
    private String secondName;
    //第二个联系人电话号码
    @SerializedName("second_phone")
    private String secondPhone;
    //第二个联系人身份证号码
    @SerializedName("second_id")
    private String secondIdCard;
    //协议地址
    private String agreeUrl;


    public String getBrokerId() {
        // Trimming happens only on read: a stored " 12 " comes back as "12", while the field
        // itself keeps the spaces.
        return DataUtils.isNullString(brokerId)?"":brokerId.trim();
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getAgreeStart() {
        // The date fallback is display text, and the adapter prints it directly after its label
        // when the server omits a start date.
        return DataUtils.isNullString(agreeStart)?"未知":agreeStart.trim();
    }

    public void setAgreeStart(String agreeStart) {
        this.agreeStart = agreeStart;
    }

    public String getAgreeEnd() {
        return DataUtils.isNullString(agreeEnd)?"未知":agreeEnd.trim();
    }

    public void setAgreeEnd(String agreeEnd) {
        this.agreeEnd = agreeEnd;
    }

    public String getPlatformId() {
        return DataUtils.isNullString(platformId)?"":platformId.trim();
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformName() {
        return DataUtils.isNullString(platformName)?"":platformName.trim();
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getAgreeState() {
        // Falling back to "1" makes a record with no state read as not agreed, because the adapter
        // treats only the exact string "2" as agreed.
        return DataUtils.isNullString(agreeState)?"1": agreeState.trim();
    }

    public void setAgreeState(String agreeState) {
        this.agreeState = agreeState;
    }

    public String getFirstName() {
        return DataUtils.isNullString(firstName)?"":firstName.trim();
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getCreditCode() {
        return DataUtils.isNullString(creditCode)?"":creditCode.trim();
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getSecondName() {
        return DataUtils.isNullString(secondName)?"":secondName.trim();
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getSecondPhone() {
        return DataUtils.isNullString(secondPhone)?"":secondPhone.trim();
    }

    public void setSecondPhone(String secondPhone) {
        this.secondPhone = secondPhone;
    }

    public String getSecondIdCard() {
        return DataUtils.isNullString(secondIdCard)?"":secondIdCard.trim();
    }

    public void setSecondIdCard(String secondIdCard) {
        this.secondIdCard = secondIdCard;
    }

    public String getAgreeUrl() {
        // When no address is set this returns an empty string, not null, so callers must test for
        // emptiness before loading it.
        return DataUtils.isNullString(agreeUrl)?"":agreeUrl.trim();
    }

    public void setAgreeUrl(String agreeUrl) {
        this.agreeUrl = agreeUrl;
    }

    /**
     * Android uses this CREATOR to rebuild the object from a Parcel, and it delegates to the
     * Parcel constructor below. newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<BrokerAgreementItemDataBean> CREATOR = new Parcelable.Creator<BrokerAgreementItemDataBean>() {
        @Override
        public BrokerAgreementItemDataBean createFromParcel(Parcel source) {
            return new BrokerAgreementItemDataBean(source);
        }

        @Override
        public BrokerAgreementItemDataBean[] newArray(int size) {
            return new BrokerAgreementItemDataBean[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // This order is the Parcel layout. The Parcel constructor and readFromParcel read the same
        // twelve strings in the same order, so adding, removing or reordering a field must be done
        // in all three places, or values land in the wrong fields.
        dest.writeString(this.brokerId);
        dest.writeString(this.agreeStart);
        dest.writeString(this.agreeEnd);
        dest.writeString(this.platformId);
        dest.writeString(this.platformName);
        dest.writeString(this.agreeState);
        dest.writeString(this.firstName);
        dest.writeString(this.creditCode);
        dest.writeString(this.secondName);
        dest.writeString(this.secondPhone);
        dest.writeString(this.secondIdCard);
        dest.writeString(this.agreeUrl);
    }

    /**
     * Refills an existing instance using the same order as writeToParcel. It overwrites every
     * field, and a string written as null comes back as null.
     */
    public void readFromParcel(Parcel source){
        this.brokerId = source.readString();
        this.agreeStart = source.readString();
        this.agreeEnd = source.readString();
        this.platformId = source.readString();
        this.platformName = source.readString();
        this.agreeState = source.readString();
        this.firstName = source.readString();
        this.creditCode = source.readString();
        this.secondName = source.readString();
        this.secondPhone = source.readString();
        this.secondIdCard = source.readString();
        this.agreeUrl = source.readString();
    }

    /**
     * Gives Gson and callers a way to create an empty instance. Gson fills fields by reflection,
     * matching field names or the second_* keys given by the annotations.
     */
    public BrokerAgreementItemDataBean(){}

    /**
     * Only CREATOR and subclasses can rebuild an instance from a Parcel this way. The constructor
     * repeats readFromParcel's order instead of calling it.
     */
    protected BrokerAgreementItemDataBean(Parcel in){
        this.brokerId = in.readString();
        this.agreeStart = in.readString();
        this.agreeEnd = in.readString();
        this.platformId = in.readString();
        this.platformName = in.readString();
        this.agreeState = in.readString();
        this.firstName = in.readString();
        this.creditCode = in.readString();
        this.secondName = in.readString();
        this.secondPhone = in.readString();
        this.secondIdCard = in.readString();
        this.agreeUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero, because the object holds only strings and no file descriptors.
        return 0;
    }
}
