/*
 * Carries the content and pictures of a suggestion. The caller then picks either add mode or edit
 * mode, which adds the matching parameters and chooses the path. Only the first mode call takes
 * effect. If neither is called, mMode stays 0, so getUrl returns the add path without userId or
 * userType.
 */
package com.weltedor.freight_owner_android.other.request;

import android.content.Context;

import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.request.ShipperHostRequest;

/**
 * 类描述：    提交意见建议的请求
 */
public class SubmitSuggestionsInfoRequest extends ShipperHostRequest {
    private int mMode;
    /**
     * Makes any second mode call a no-op, so parameters from both modes never mix in one request.
     */
    private boolean isSetMode;

    /**
     * 实例化请求参数
     *
     * @param context         Context
     * @param proposalContent 内容
     * @param proposalPic     图片
     */
    public SubmitSuggestionsInfoRequest(Context context, String proposalContent, String proposalPic) {
        super(context);
        addParam("proposalContent", proposalContent);
        addParam("proposalPic", proposalPic);
    }

    // 添加一条意见建议
    public void addProposal() {
        if (isSetMode) {
            return;
        }
        isSetMode = true;
        mMode = 0;
        // Add mode identifies the submitter by stored id and by user type, mapped as in
        // GetMyProposalRequest.
        addParam("userId", UserInfoData.getUserId());
        int userType = UserInfoData.getUserType();
        int type;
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
    }

    // 修改意见建议
    public void editProposal(String id) {
        if (isSetMode) {
            return;
        }
        isSetMode = true;
        mMode = 1;
        // Edit mode sends only the suggestion id, with no user id or type.
        addParam("proposalId", id);
    }


    @Override
    public String getUrl() {
        // 0 means add and 1 means edit; the default 0 selects the add path.
        return mMode > 0 ? "proposal/editProposal" : "proposal/addProposal";
    }
}
