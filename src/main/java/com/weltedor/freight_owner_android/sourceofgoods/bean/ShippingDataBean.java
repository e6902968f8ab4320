/*
 * Response listing platforms and a dictionary of option lists for modes, car types and car
 * lengths. Each object or list getter returns a new empty placeholder in place of null, so chains
 * such as getData().getDicMap().getModesList() never hit a null. Those placeholders are not stored
 * back, so changes made to them are lost. PlatformListBean implements InfoOptionData, so a
 * platform can serve directly as an option with an id and text.
 */
package com.weltedor.freight_owner_android.sourceofgoods.bean;

import com.weltedor.tools.interfaces.InfoOptionData;
import com.weltedor.tools.util.DataUtils;
import com.weltedor.tools.util.net.bean.HostDataBean;

import java.util.ArrayList;
import java.util.List;

public class ShippingDataBean extends HostDataBean {

    private DataBean data;

    public DataBean getData() {
        // A new empty DataBean is built on every call while data is null.
        return data == null ? new DataBean() : data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<PlatformListBean> platformList;
        private DicMapBean dicMap;

        public List<PlatformListBean> getPlatformList() {
            // Same null rule as getData: a fresh empty list that is not kept.
            return platformList == null ? new ArrayList<>() : platformList;
        }

        public void setPlatformList(List<PlatformListBean> platformList) {
            this.platformList = platformList;
        }

        public DicMapBean getDicMap() {
            return dicMap == null ? new DicMapBean() : dicMap;
        }

        public void setDicMap(DicMapBean dicMap) {
            this.dicMap = dicMap;
        }

        /**
         * One platform; its int id and trimmed name double as the option id and option text.
         */
        public static class PlatformListBean implements InfoOptionData {

            /**
             * Read and written through getFromToPeople and setFromToPeople.
             */
            private int formToPeople;
            private int id;
            private String name;

            public int getFromToPeople() {
                return formToPeople;
            }

            public void setFromToPeople(int formToPeople) {
                this.formToPeople = formToPeople;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return DataUtils.isNullString(name) ? "" : name.trim();
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public int getInfoId() {
                // Returns the same value as getId.
                return id;
            }

            @Override
            public String getInfo() {
                // Reuses getName, so the option text is trimmed and "" when the name is missing.
                return getName();
            }
        }

        /**
         * Holds three plain string lists of choices, each read through a getter that gives an
         * unstored empty list when the field is null.
         */
        public static class DicMapBean {

            private List<String> modesList;
            private List<String> carTypeList;
            private List<String> carLengthList;

            public List<String> getModesList() {
                return modesList == null ? new ArrayList<>() : modesList;
            }

            public void setModesList(List<String> modesList) {
                this.modesList = modesList;
            }

            public List<String> getCarTypeList() {
                return carTypeList == null ? new ArrayList<>() : carTypeList;
            }

            public void setCarTypeList(List<String> carTypeList) {
                this.carTypeList = carTypeList;
            }

            public List<String> getCarLengthList() {
                return carLengthList == null ? new ArrayList<>() : carLengthList;
            }

            public void setCarLengthList(List<String> carLengthList) {
                this.carLengthList = carLengthList;
            }
        }
    }
}
