package com.qualevo.myapplication.bean;

/**
 * Holder of the on-sale (special price and flash sale) time slots from dataArr.
 */
public class TMGoodsBean {

    public static class DataArrBean {

        /**
         * An on-sale SKU; its fields are ProtuctBean's.
         */
        public static class OnsaleSkuBean extends ProtuctBean {
        }
    }
}
