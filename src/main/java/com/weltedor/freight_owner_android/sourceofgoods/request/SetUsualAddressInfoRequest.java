/*
 * Builds the save or edit call for a frequently used address record. The constructor adds the user
 * and company ids, and the mode picks the endpoint. Callers then chain setLabel,
 * setStartAddressInfo and setEndAddressInfo, plus setId when editing. Start fields go out as flat
 * params; destination fields go out flat for one stop, or as a JSON array in a single param for
 * several stops.
 */
package com.weltedor.freight_owner_android.sourceofgoods.request;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.weltedor.freight_owner_android.location.bean.LocationDataBean;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;
import com.weltedor.freight_owner_android.sourceofgoods.bean.AddressEditDataBean;
import com.weltedor.freight_owner_android.sourceofgoods.bean.UploadEndLocationDataBean;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.FormatJsonUtils;
import com.weltedor.tools.util.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传常用地址信息
 */
public class SetUsualAddressInfoRequest extends ShipperHostRequest {
    /**
     * A value above 0 selects editAddress; 0 or below selects saveAddress.
     */
    private final int MODE;

    public SetUsualAddressInfoRequest(Context context, int mode) {
        super(context);
        this.MODE=mode;
        addParam("userId", UserInfoData.getUserId());
        int companyBoundState=UserInfoData.getCompanyBoundState();
        // A user whose company bound state is not 1 sends the literal "0".
        addParam("companyId",companyBoundState==1?UserInfoData.getCompanyId():"0");//个人不需要公司id
    }

    /**
     * Returns void, so it cannot be part of the setter chain.
     */
    public void setId(String id) {
        addParam("id",id);
    }

    /**
     * 设置常用地址标签
     */
    public SetUsualAddressInfoRequest setLabel(String label) {
        addParam("label",label);
        return this;
    }

    /**
     * 设置起始地信息数据
     */
    public SetUsualAddressInfoRequest setStartAddressInfo(AddressEditDataBean dataBean) {
        LocationDataBean addressData = dataBean.getAddressData();
        addParam("province",addressData.getProvince());
        String city = addressData.getCity();
        String area = addressData.getArea();
        // City falls back to area when blank: city "" with area "A" sends city "A" and area "A".
        addParam("city",DataUtils.isNullString(city)?area:city);
        addParam("area", area);
        addParam("address",addressData.getAddress());
        addParam("code",addressData.getCode());
        addParam("longitude", addressData.getLongitude());
        addParam("latitude", addressData.getLatitude());
        return this;
    }

    /**
     * 设置目的地地址信息数据
     * */
    public SetUsualAddressInfoRequest setEndAddressInfo(List<AddressEditDataBean> adsData) {
        // adsData must hold at least one entry; with none, get(0) throws
        // IndexOutOfBoundsException.
        final int size = adsData.size();
        // Two or more stops are packed into one JSON param; exactly one stop is sent as the flat
        // to* fields.
        if(size > 1) {
            addParam("shipperGoodsWaybillAddress", processEndLocationData(adsData));
        } else {
            LocationDataBean addressData = adsData.get(0).getAddressData();
            addParam("toProvince",addressData.getProvince());
            String city = addressData.getCity();
            String area = addressData.getArea();
            addParam("toCity",DataUtils.isNullString(city)?area:city);
            addParam("toArea",area);
            addParam("toAddress", addressData.getAddress());
            addParam("toCode",addressData.getCode());
            addParam("toLongitude", addressData.getLongitude());
            addParam("toLatitude", addressData.getLatitude());
        }
        return this;
    }

    /**
     * 自动生成要上传的卸货地址json数据
     * */
    private String processEndLocationData(List<AddressEditDataBean> ads) {
        List<UploadEndLocationDataBean> endLocation=new ArrayList<>();
        for(int x=0;x<ads.size();x++) {
            AddressEditDataBean dataBean = ads.get(x);
            LocationDataBean addressData = dataBean.getAddressData();
            UploadEndLocationDataBean util=new UploadEndLocationDataBean();
            util.setToProvince(addressData.getProvince());
            String city = addressData.getCity();
            String area = addressData.getArea();
            // Uses the same city-to-area fallback, here tested with TextUtils.isEmpty, which is
            // true only for null or zero length.
            util.setToCity(TextUtils.isEmpty(city)?area:city);
            util.setToArea(area);
            util.setToCode(addressData.getCode());
            util.setToAddress(addressData.getAddress());
            util.setToLatitude(String.valueOf(addressData.getLatitude()));
            util.setToLongitude(String.valueOf(addressData.getLongitude()));
            util.setRemark(dataBean.getRemark());
            endLocation.add(util);
        }
        String jsonStr= JSON.toJSONString(endLocation);
        LogUtils.getInstance().showWarnLog("★卸货地址信息：\n"+ FormatJsonUtils.formatJson(jsonStr));
        return jsonStr;
    }

    @Override
    public String getUrl() {
        return MODE>0?"tUsualAddress/editAddress":"tUsualAddress/saveAddress";
    }

}
