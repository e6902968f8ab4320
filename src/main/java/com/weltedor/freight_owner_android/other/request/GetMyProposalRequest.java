/*
 * Builds the paged query for the current user's suggestions. It sends the stored user id, a mapped
 * user type, the handle state, the page number and a fixed page size to a path relative to the
 * shipper host request.
 */
package com.weltedor.freight_owner_android.other.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 类描述：    获取用户发布的意见建议
 */
public class GetMyProposalRequest extends ShipperHostRequest {
    /**
     * The fragment compares the row count it gets back to this size; a shorter page means the last
     * page.
     */
    public final int LIMIT = 20;

    /**
     * 实例化请求参数
     *
     * @param context     Context
     * @param handleState 处理状态
     * @param pageNum     页码
     */
    public GetMyProposalRequest(Context context, int handleState, int pageNum) {
        super(context);

        addParam("userId", UserInfoData.getUserId());
        int userType = UserInfoData.getUserType();
        int type;
        // A stored user type of 0 is sent as 2 and 1 as 3; any other value leaves userType out of
        // the request.
        switch (userType) {
            case 0:
                type = 2;
                break;
            case 1:
                type = 3;
                break;
            default:
                type = -1;
                break;
        }

        if (type != -1) {
            addParam("userType", type);
        }

        addParam("handleState", handleState);
        addParam("pageNum", pageNum);
        addParam("pageLimit", LIMIT);
    }

    @Override
    public String getUrl() {
        return "proposal/getMyProposal";
    }
}
