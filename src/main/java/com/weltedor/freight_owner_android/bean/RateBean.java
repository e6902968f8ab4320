/*
 * Holds a response of code, message and a result that wraps a list of gas service rate entries.
 * Each entry can serve directly as a picker row through IPickerViewData. All fields are boxed
 * types, so any of them may be null.
 */
package com.weltedor.freight_owner_android.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class RateBean {

    private ResultBean result;
    /**
     * Boxed Integer, so an absent code stays null, and unboxing it into an int throws a
     * NullPointerException.
     */
    private Integer code;
    private String message;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class ResultBean {
        private List<GasServiceListBean> gasServiceList;

        public List<GasServiceListBean> getGasServiceList() {
            return gasServiceList;
        }

        public void setGasServiceList(List<GasServiceListBean> gasServiceList) {
            this.gasServiceList = gasServiceList;
        }

        /**
         * The picker library asks each entry for its label through getPickerViewText, so the list
         * can be handed to a picker without mapping it first.
         */
        public static class GasServiceListBean implements IPickerViewData {
            private Integer id;
            /**
             * Boxed Doubles, of which only gasRate feeds the picker label.
             */
            private Double  gasRateMin;
            private Double  gasRate;
            private Double  serviceRate;
            private Integer gasType;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Double getGasRateMin() {
                return gasRateMin;
            }

            public void setGasRateMin(Double gasRateMin) {
                this.gasRateMin = gasRateMin;
            }

            public Double getGasRate() {
                return gasRate;
            }

            public void setGasRate(Double gasRate) {
                this.gasRate = gasRate;
            }

            public Double getServiceRate() {
                return serviceRate;
            }

            public void setServiceRate(Double serviceRate) {
                this.serviceRate = serviceRate;
            }

            public Integer getGasType() {
                return gasType;
            }

            public void setGasType(Integer gasType) {
                this.gasType = gasType;
            }

            @Override
            public String getPickerViewText() {
                // String concatenation turns gasRate into text: 0.05 shows as "0.05", a stored 3.0
                // shows as "3.0", and null shows as "null".
                return gasRate + "";
            }

        }
    }
}
