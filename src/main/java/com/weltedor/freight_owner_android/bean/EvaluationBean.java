/*
 * Holds a status code and rating figures as plain strings, with one getter and one setter per
 * field. The accessors store and return values unchanged, so any counting or percentage math is
 * left to callers.
 */
package com.weltedor.freight_owner_android.bean;

public class EvaluationBean {
    private String code;
    /**
     * Kept as text rather than a number, so callers must parse it before comparing or computing
     * with it.
     */
    private String praiseRate;
    private String shipperEvaluateGood;//获得的好评
    /**
     * Spelled Eveluate, unlike shipperEvaluateGood; each accessor follows its own field's
     * spelling, so callers must match these names exactly.
     */
    private String shipperEveluateMiddling;//获得的中评
    private String shipperEveluateBad;//获得的差评


    public String getPraiseRate() {
        return praiseRate;
    }

    public void setPraiseRate(String praiseRate) {
        this.praiseRate = praiseRate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShipperEveluateMiddling() {
        return shipperEveluateMiddling;
    }

    public void setShipperEveluateMiddling(String shipperEveluateMiddling) {
        this.shipperEveluateMiddling = shipperEveluateMiddling;
    }


    public String getShipperEvaluateGood() {
        return shipperEvaluateGood;
    }

    public void setShipperEvaluateGood(String shipperEvaluateGood) {
        this.shipperEvaluateGood = shipperEvaluateGood;
    }

    public String getShipperEveluateBad() {
        return shipperEveluateBad;
    }

    public void setShipperEveluateBad(String shipperEveluateBad) {
        this.shipperEveluateBad = shipperEveluateBad;
    }
}
