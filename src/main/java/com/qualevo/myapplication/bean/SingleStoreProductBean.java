/*
 * Holds a page of a store's products under dataArr. Each DataArrBean carries a product's text
 * fields and its stocksList, plus index_stock, which app code sets to mark the stock entry in use.
 */
package com.qualevo.myapplication.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a store's products.
 */
public class SingleStoreProductBean {

    /**
     * Starts as an empty list rather than null, so iterating a bean that nothing has filled yet
     * loops zero times.
     */
    private List<DataArrBean> dataArr = new ArrayList<>();

    public List<DataArrBean> getDataArr() {
        return dataArr;
    }

    public static class DataArrBean {
        private String id;
        private String sku_name;
        private String img_url;
        private String product_info;
        private String sales_volume;
        private List<ProductStocksListBean> stocksList;
        /**
         * Which entry of stocksList is chosen; kept by the list, not sent by the server.
         */
        private int index_stock;

        public String getId() {
            return id;
        }

        public String getSku_name() {
            return sku_name;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getProduct_info() {
            return product_info;
        }

        public String getSales_volume() {
            return sales_volume;
        }

        public List<ProductStocksListBean> getStocksList() {
            return stocksList;
        }

        /**
         * A new item starts at 0, the first entry of stocksList; reading stocksList at this index
         * assumes the list is non-null and long enough.
         */
        public int getIndex_stock() {
            return index_stock;
        }

        public void setIndex_stock(int index_stock) {
            this.index_stock = index_stock;
        }
    }
}
