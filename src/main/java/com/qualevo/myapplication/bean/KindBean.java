/*
 * Holds the product class tree: each top class carries its child classes and brands, and both
 * kinds of child carry a selected flag set on the client, a boolean for a child class and a String
 * for a brand.
 */
package com.qualevo.myapplication.bean;

import java.util.List;

/**
 * Product classes from dataArr, each with its child classes and brands.
 */
public class KindBean {

    public static class DataArrBean {
        /**
         * An int here and in ChildsBean but a String in BrandsBean, so class ids and brand ids
         * cannot be compared directly.
         */
        private int id;
        private String class_name;
        private List<ChildsBean> childs;
        private List<BrandsBean> brands;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        /**
         * Returns the list as stored, which is null when nothing filled it, so callers must check
         * before iterating.
         */
        public List<ChildsBean> getChilds() {
            return childs;
        }

        public List<BrandsBean> getBrands() {
            return brands;
        }

        public static class ChildsBean {
            private int id;
            private String class_name;
            /**
             * Selection state of the list, not sent by the server.
             */
            private boolean selected;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * Setting one child does not clear the others; keeping a single selection is up to the
             * caller.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        public static class BrandsBean {
            private String id;
            private String name;
            /**
             * "1" selected, "0" not.
             */
            private String selected;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSelected() {
                return selected;
            }

            /**
             * Stores the text unchanged, so a value other than "1" or "0" is kept as is.
             */
            public void setSelected(String selected) {
                this.selected = selected;
            }
        }
    }
}
