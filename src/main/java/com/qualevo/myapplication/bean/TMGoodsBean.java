package com.qualevo.myapplication.bean;

import java.util.List;

/**
 * Holder of the on-sale (special price and flash sale) time slots from dataArr.
 */
public class TMGoodsBean {

    /**
     * One slot: its name, the times of the day it opens and closes ("HH:mm") and its SKUs.
     */
    public static class DataArrBean {
        private String name;
        private String start_time;
        private String end_time;
        private List<OnsaleSkuBean> onsaleSku;

        public String getName() {
            return name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public List<OnsaleSkuBean> getOnsaleSku() {
            return onsaleSku;
        }

        /**
         * An on-sale SKU; its fields are ProtuctBean's.
         */
        public static class OnsaleSkuBean extends ProtuctBean {
        }
    }
}
