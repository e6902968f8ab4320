package com.weltedor.tools.callback;

/**
 * 钱包开通状态回调（HomeUtils.checkWalletOpenStatus）
 */
public interface WalletOpenStatusCallBack {

    /**
     * @param walletStatus 开通状态：3 已开通，0/1 未开通或开通中，4、5 审核相关，-1 查询失败
     * @param message      附带信息（失败原因），可能为空
     */
    void walletOpenStatus(int walletStatus, String message);
}
