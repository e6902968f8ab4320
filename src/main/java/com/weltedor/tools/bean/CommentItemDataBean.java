/*
 * Item shared by the pending-evaluation, posted-evaluation and received-evaluation lists. It
 * carries the evaluation itself (rank, labels, text, pictures, time), the driver and vehicle on
 * the order, the route cities, and a type saying which list the item belongs to. Pictures arrive
 * either as a comma-separated string or as a ready list, and getEvaluatePicList chooses between
 * them.
 */
package com.weltedor.tools.bean;

import com.weltedor.tools.util.DataUtils;

import java.util.List;

/**
 * 评价列表项（待评价的运单、发表的评价、收到的评价）
 */
public class CommentItemDataBean {

    /**
     * 评价Id
     */
    private String evaluateId;
    /**
     * 运单号
     */
    private String orderNum;
    /**
     * 评价等级：1-好评，2-中评，3-差评；待评价的运单为0
     */
    private int evaluateRank;
    /**
     * 评价标签，逗号分隔
     */
    private String evaluateLabel;
    /**
     * 评价内容
     */
    private String evaluateText;
    /**
     * 评价图片，逗号分隔
     */
    private String evaluatePic;
    /**
     * 评价图片列表
     */
    private List<String> evaluatePicList;
    /**
     * 评价时间（毫秒值）
     */
    private long createTime;
    /**
     * 司机姓名
     */
    private String driverName;
    /**
     * 司机头像
     */
    private String driverPhoto;
    /**
     * 车牌号
     */
    private String carPlateNumber;
    /**
     * 装货城市
     */
    private String formCity;
    /**
     * 卸货城市
     */
    private String toCity;
    /**
     * 所属列表类型（0-待评价，1-发表的评价，2-收到的评价），由列表设置
     */
    private int type;

    public String getEvaluateId() {
        return evaluateId;
    }

    public void setEvaluateId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * An item whose rank was never set reads 0, the same value used for orders still pending
     * evaluation.
     */
    public int getEvaluateRank() {
        return evaluateRank;
    }

    public void setEvaluateRank(int evaluateRank) {
        this.evaluateRank = evaluateRank;
    }

    public String getEvaluateLabel() {
        return evaluateLabel;
    }

    public void setEvaluateLabel(String evaluateLabel) {
        this.evaluateLabel = evaluateLabel;
    }

    public String getEvaluateText() {
        return evaluateText;
    }

    public void setEvaluateText(String evaluateText) {
        this.evaluateText = evaluateText;
    }

    public String getEvaluatePic() {
        return evaluatePic;
    }

    public void setEvaluatePic(String evaluatePic) {
        this.evaluatePic = evaluatePic;
    }

    /**
     * The picture list; without one, the comma-separated picture field is split, dropping empty
     * parts.
     */
    public List<String> getEvaluatePicList() {
        // A list that has been set wins, even when it is empty.
        if (evaluatePicList != null) {
            return evaluatePicList;
        }
        // The split result is not stored, so each call builds it again from the current
        // evaluatePic.
        return DataUtils.splitPicList(evaluatePic);
    }

    /**
     * Setting null makes the getter fall back to splitting the comma-separated field again.
     */
    public void setEvaluatePicList(List<String> evaluatePicList) {
        this.evaluatePicList = evaluatePicList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public String getCarPlateNumber() {
        return carPlateNumber;
    }

    public void setCarPlateNumber(String carPlateNumber) {
        this.carPlateNumber = carPlateNumber;
    }

    public String getFormCity() {
        return formCity;
    }

    public void setFormCity(String formCity) {
        this.formCity = formCity;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public int getType() {
        return type;
    }

    /**
     * Set by the list that shows the item; it reads 0 (pending evaluation) until then.
     */
    public void setType(int type) {
        this.type = type;
    }
}
