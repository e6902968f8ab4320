/*
 * Builds the request that posts an evaluation of an order to orderEvaluate/addEvaluate: the
 * constructor adds the current shipper id from UserInfoData, the order number and the rank, and
 * the optional setters add labels, text and pictures before the request is sent.
 */
package com.weltedor.freight_owner_android.waybill.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 添加评价
 */
public class AddEvaluateRequest extends ShipperHostRequest {

    public AddEvaluateRequest(Context context, String orderNum, int evaluateRank) {
        super(context);
        addParam("shipperId", UserInfoData.getUserId());
        addParam("orderNum", orderNum);
        addParam("evaluateRank", evaluateRank);
    }

    /**
     * 标签,逗号分割
     */
    public void setEvaluateLabel(String evaluateLabel) {
        // Labels go out as one comma-separated string, so joining several labels is up to the
        // caller.
        addParam("evaluateLabel", evaluateLabel);
    }

    /**
     * 评价内容
     */
    public void setEvaluateText(String evaluateText) {
        addParam("evaluateText", evaluateText);
    }

    /**
     * 上传默认评价图片，逗号分隔
     */
    public void setEvaluatePic(String evaluatePic) {
        addParam("evaluatePic", evaluatePic);
    }
    @Override
    public String getUrl() {
        return "orderEvaluate/addEvaluate";
    }
}
