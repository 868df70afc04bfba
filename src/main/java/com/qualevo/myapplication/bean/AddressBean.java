/*
 * Carries the user's saved addresses as DataArrBean items, each a flat record of contact, region,
 * street and coordinate strings, all readable by getters and a subset writable by setters.
 */
package com.qualevo.myapplication.bean;

import java.io.Serializable;

/**
 * Holder of the user's addresses; the list comes from dataArr.
 */
public class AddressBean {

    /**
     * Serializable so an address can be put whole into an Intent or Bundle; with no
     * serialVersionUID declared, the JVM derives one from the class's fields, so changing them
     * stops instances serialized before the change from being read back.
     */
    public static class DataArrBean implements Serializable {
        private String id;
        private String user_id;
        private String username;
        private String phone;
        private String province;
        private String province_name;
        private String city;
        private String city_name;
        private String district;
        private String district_name;
        private String address;
        private String address_all;
        private String address_info;
        /**
         * A String, not a boolean; setIs_default stores whatever text it gets, so callers must use
         * the same values the server sends.
         */
        private String is_default;
        /**
         * The coordinates are strings, so any numeric use needs parsing, and they stay null until
         * set.
         */
        private String zuobiao_x;
        private String zuobiao_y;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity() {
            return city;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDistrict() {
            return district;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress_all() {
            return address_all;
        }

        public String getAddress_info() {
            return address_info;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getZuobiao_x() {
            return zuobiao_x;
        }

        public void setZuobiao_x(String zuobiao_x) {
            this.zuobiao_x = zuobiao_x;
        }

        public String getZuobiao_y() {
            return zuobiao_y;
        }

        public void setZuobiao_y(String zuobiao_y) {
            this.zuobiao_y = zuobiao_y;
        }
    }
}
