/*
 * Carries wallet account progress between screens as an event object. All setters return this so
 * fields can be chained in one expression. isDelayed starts true, and it marks whether a progress
 * refresh for opening or card binding should go on to open the wallet screen.
 */
package com.weltedor.freight_owner_android.event;

public class CheckAccountProgressEvent {

    private int accountProgress;

    private String accountType;

    private String platformId;

    private boolean isComplete;

    //标识开通进度/绑卡进度刷新是否需要打开钱包界面
    private boolean isDelayed = true;

    public int getAccountProgress() {
        return accountProgress;
    }

    /**
     * Returns this so calls like new
     * CheckAccountProgressEvent().setAccountProgress(3).setComplete(true) can be chained.
     */
    public CheckAccountProgressEvent setAccountProgress(int accountProgress) {
        this.accountProgress = accountProgress;
        return this;
    }

    public String getPlatformId() {
        return platformId;
    }

    public CheckAccountProgressEvent setPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }

    public String getAccountType() {
        return accountType;
    }

    /**
     * Takes an int but stores its decimal text, so setAccountType(2) makes getAccountType() return
     * "2", and the getter stays null until this is called.
     */
    public CheckAccountProgressEvent setAccountType(int type) {
        this.accountType = String.valueOf(type);
        return this;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public CheckAccountProgressEvent setComplete(boolean complete) {
        isComplete = complete;
        return this;
    }

    public boolean isDelayed() {
        return isDelayed;
    }

    public CheckAccountProgressEvent setDelayed(boolean delayed) {
        isDelayed = delayed;
        return this;
    }

}
