/*
 * Compares freshly fetched user info with what is stored locally, writes the new values through
 * UserInfoData, and, when a shipper's company binding changed, shows a notice that cannot be
 * cancelled. For shippers the stored company is kept if it still appears in the fetched list,
 * otherwise the first fetched company replaces it; other user types only get their profile fields
 * updated. When restart is true the notice closes itself after 1800 ms and its dismiss listener
 * reopens MainActivity.
 */
package com.weltedor.freight_owner_android.user.helper;

import com.weltedor.freight_owner_android.home.activity.MainActivity;
import com.weltedor.freight_owner_android.mmkv.UserInfoData;
import com.weltedor.freight_owner_android.user.bean.CompanyListDataBean;
import com.weltedor.freight_owner_android.user.bean.UserInfoDataBean;
import com.weltedor.freight_owner_android.user.constant.UserType;
import com.weltedor.tools.base.BaseActivity;
import com.weltedor.tools.base.BaseDialog;
import com.weltedor.tools.dialog.CommonDialog;

import java.util.List;

/**
 * @desc 用户信息更新助手
 */
public class UpdateUserInfoHelper {

    /**
     * Returns true only when the notice was shown: the stored company vanished from the list, a
     * company was newly bound, or all were unbound. A shipper whose company is still listed, a
     * shipper still unbound, and any non-shipper type all get false.
     */
    public static boolean updateUserInfo(BaseActivity activity, boolean restart, UserInfoDataBean result){
        //当前保存的用户信息
        int sourceUserType = UserInfoData.getUserType(activity);
        StringBuilder log = null;//提示弹窗内容，不为空时弹窗
        if (sourceUserType == UserType.SHIPPER){
            int sourceBindState = UserInfoData.getCompanyBoundState(activity);
            List<CompanyListDataBean> resultCompanyList = result.getCompanyList();//当前请求回来的用户信息
            // Any non-empty list counts as bound; e.g. three companies give 1 and none gives 0,
            // which is then compared with the stored state.
            int resultBindState = resultCompanyList.size() > 0 ? 1 : 0;
            if (sourceBindState == resultBindState){//公司状态没有发生变化
                if (sourceBindState == 1){//已绑定公司
                    //检测是否找到原来的公司信息
                    boolean isReplace = true;
                    for (int i = 0; i < resultCompanyList.size(); i++) {
                        CompanyListDataBean bean = resultCompanyList.get(i);
                        if (UserInfoData.getCompanyId(activity).equals(bean.getCompanyId())){//还是原本的公司信息
                            saveNewCompanyInfo(bean, result.getName(), result.getPhone(), result.getCardAudit(), resultBindState);//替换本地数据
                            isReplace = false;
                            break;
                        }
                    }
                    // Index 0 exists because this branch needs resultBindState 1, i.e. a non-empty
                    // list.
                    if (isReplace){//没有找到原本的公司信息
                        String newComName = saveNewCompanyInfo(resultCompanyList.get(0), result.getName(), result.getPhone(), result.getCardAudit(), resultBindState);//替换本地数据
                        log = new StringBuilder();
                        log.append("您当前登录的公司状态发生变化");
                        log.append("\n目前已更新为【").append(newComName).append("】");
                        if (restart) {
                            log.append("\n应用将重新加载以完成数据更新");
                        }
                    }
                } else {//这里不需要管公司信息，跟新用户信息即可
                    UserInfoData.updateShipperUserInfo(result.getName(), result.getPhone(), result.getCardAudit(), resultBindState);
                }
            } else {//公司状态发生变化
                //弹窗通知
                log = new StringBuilder();
                log.append("您当前登录的公司状态发生变化\n");
                if (resultBindState == 1){//替换用户信息
                    String newComName = saveNewCompanyInfo(resultCompanyList.get(0), result.getName(), result.getPhone(), result.getCardAudit(), resultBindState);//替换本地数据
                    log.append("目前已更新为【").append(newComName).append("】");
                    if (restart) {
                        log.append("\n应用将重新加载以完成数据更新");
                    }
                } else {//后台把用户解绑了
                    UserInfoData.updateShipperUserInfo(result.getName(), result.getPhone(), result.getCardAudit(), resultBindState);
                    log.append("您目前没有绑定任何公司，请尽快绑定新的公司");
                    if (restart) {
                        log.append("\n应用将重新加载以完成数据更新");
                    }
                }
            }
        } else {//这里不需要管公司信息，跟新用户信息即可
            UserInfoData.updateBrokerUserInfo(result.getName(), result.getPhone(), result.getCardAudit(), result.getAccountProgress(), result.getAgreeSign());
        }
        if (log != null){
            // Back and outside touch cannot close it; on dismiss, with restart set, MainActivity
            // is started with a flag telling whether the current activity is not MainActivity.
            BaseDialog dialog = new CommonDialog.Builder(activity).setTitle("温馨提示").setContent(log.toString())
                    .setCancelable(false).addOnDismissListener(arg0 -> {
                        if (restart){
                            MainActivity.start(activity, !(activity instanceof MainActivity));
                        }
                    }).create();
            dialog.show();
            //需要重新加载时延迟自动关闭弹窗
            if (restart){
                // Dismissing after 1800 ms fires the dismiss listener above, so the reload happens
                // without user action.
                activity.postDelayed(dialog::dismiss, 1800);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Saves the profile with the given company's id, name and mobile payment value, and returns
     * the name for the notice text.
     */
    private static String saveNewCompanyInfo(CompanyListDataBean bean, String userName, String phone, int carAudit, int state){
        String newComName = bean.getCompanyName();
        UserInfoData.updateShipperUserInfo(userName, phone, carAudit, state, bean.getCompanyId(), newComName, bean.getMobilePayment());
        return newComName;
    }
}
