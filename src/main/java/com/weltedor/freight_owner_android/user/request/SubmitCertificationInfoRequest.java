/*
 * Submits identity certification details to login/userAudit: the constructor adds the stored user
 * id, raw user type and an isRight flag, and the setters add the card images and the fields read
 * from the card.
 */
package com.weltedor.freight_owner_android.user.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 提交认证信息
 */
public class SubmitCertificationInfoRequest extends ShipperHostRequest {

    public SubmitCertificationInfoRequest(Context context) {
        super(context);
        addParam("id", UserInfoData.getUserId());
        addParam("type", UserInfoData.getUserType());
        // isRight is sent as the string "1", not as an int like the type parameter.
        addParam("isRight", "1");
    }

    /**
     * These setters return void, so unlike the other requests here they cannot be chained and each
     * needs its own statement.
     */
    public void setFrontCardPic(String frontCardPic) {
        addParam("frontCardPic", frontCardPic);
    }

    public void setBackCardPic(String backCardPic) {
        addParam("backCardPic", backCardPic);
    }

    public void setName(String name) {
        addParam("name", name);
    }

    public void setCardNumber(String cardNumber) {
        addParam("cardNumber", cardNumber);
    }

    public void setAddress(String address) {
        addParam("address", address);
    }

    public void setMade(String made) {
        addParam("made", made);
    }

    /**
     * The key is lowercase begindate, as enddate is below.
     */
    public void setBeginDate(String beginDate) {
        addParam("begindate", beginDate);
    }

    public void setEndDate(String endDate) {
        addParam("enddate", endDate);
    }

    public void setNation(String nation) {
        addParam("nation", nation);
    }

    public void setSex(String sex) {
        addParam("sex", sex);
    }

    public void setBirth(String birth) {
        addParam("birth", birth);
    }

    @Override
    public String getUrl() {
        return "login/userAudit";
    }
}
