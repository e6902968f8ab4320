/*
 * Company entry that can be passed between Android components as a Parcelable and also carries the
 * selection flag that list adapters render. The parcel layout is a fixed sequence of string, int,
 * string, int, byte. writeToParcel writes it, and both the Parcel constructor and readFromParcel
 * read it in that order, so a new field must go at the same position in all three.
 */
package com.weltedor.freight_owner_android.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltedor.tools.util.DataUtils;

public class CompanyListDataBean implements Parcelable {

    private String companyId;
    private int mobilePayment;
    private String companyName;
    private int isTransitCheck;

    /**
     * UI state rather than company data, yet it is written to the parcel, so a selection travels
     * with the bean.
     */
    private boolean isSelected = false;//是否被选中

    public CompanyListDataBean() {
    }

    protected CompanyListDataBean(Parcel in) {
        companyId = in.readString();
        mobilePayment = in.readInt();
        companyName = in.readString();
        isTransitCheck = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false, matching writeByte in
        // writeToParcel.
        isSelected = in.readByte() != 0;
    }

    public String getCompanyId() {
        return DataUtils.isNullString(companyId) ? "" : companyId.trim();
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getMobilePayment() {
        return mobilePayment;
    }

    public void setMobilePayment(int mobilePayment) {
        this.mobilePayment = mobilePayment;
    }

    public String getCompanyName() {
        // With no usable name, the display name is a fixed placeholder followed by the trimmed id.
        // For example, id " 42 " gives the placeholder plus "42", so unnamed companies still
        // differ in a list.
        return DataUtils.isNullString(companyName) ? "未命名公司" + getCompanyId() : companyName.trim();
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getIsTransitCheck() {
        return isTransitCheck;
    }

    public void setIsTransitCheck(int isTransitCheck) {
        this.isTransitCheck = isTransitCheck;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public static final Creator<CompanyListDataBean> CREATOR = new Creator<CompanyListDataBean>() {
        @Override
        public CompanyListDataBean createFromParcel(Parcel in) {
            return new CompanyListDataBean(in);
        }

        @Override
        public CompanyListDataBean[] newArray(int size) {
            return new CompanyListDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw fields, not the getters, so null and untrimmed values come back
        // unchanged.
        dest.writeString(companyId);
        dest.writeInt(mobilePayment);
        dest.writeString(companyName);
        dest.writeInt(isTransitCheck);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    /**
     * Refills an existing object from a parcel and must keep the constructor's read order.
     */
    public void readFromParcel(Parcel in) {
        companyId = in.readString();
        mobilePayment = in.readInt();
        companyName = in.readString();
        isTransitCheck = in.readInt();
        isSelected = in.readByte() != 0;
    }
}
