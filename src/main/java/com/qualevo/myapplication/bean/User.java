/*
 * Holds the signed-in user: a token, an alias and the profile in UserInfo. Every User field has a
 * setter, so the app can build or update the whole object. UserInfo has setters only for
 * shop_name, head_url, user_rate_money, is_supp, is_app_openid and givehelppoor_class, which code
 * may change after the profile was loaded; its other fields are set only by reflective parsing.
 */
package com.qualevo.myapplication.bean;

/**
 * The signed-in user: the token every request carries, the push alias and the profile.
 */
public class User {

    private String token;
    private String alias;
    /**
     * Null until setInfo runs or a parser fills it, so reading profile fields through getInfo
     * assumes one of them has happened.
     */
    private UserInfo info;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public UserInfo getInfo() {
        return info;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    public static class UserInfo {
        private String shop_name;
        private String head_url;
        private String phoneno;
        /**
         * 1, 2 or 3.
         */
        private int role;
        /**
         * Money amounts and the score are kept as text, so arithmetic needs parsing first.
         */
        private String money_yue;
        private String user_rate_money;
        private String score;
        private String is_supp;
        private String is_app_openid;
        private String helppoor_class;
        private String helppoor_classname;
        private String givehelppoor_class;

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getHead_url() {
            return head_url;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

        public String getPhoneno() {
            return phoneno;
        }

        /**
         * Returns 0 when role was never set, a value outside 1, 2 or 3.
         */
        public int getRole() {
            return role;
        }

        public String getMoney_yue() {
            return money_yue;
        }

        public String getUser_rate_money() {
            return user_rate_money;
        }

        public void setUser_rate_money(String user_rate_money) {
            this.user_rate_money = user_rate_money;
        }

        public String getScore() {
            return score;
        }

        public String getIs_supp() {
            return is_supp;
        }

        public void setIs_supp(String is_supp) {
            this.is_supp = is_supp;
        }

        public String getIs_app_openid() {
            return is_app_openid;
        }

        public void setIs_app_openid(String is_app_openid) {
            this.is_app_openid = is_app_openid;
        }

        public String getHelppoor_class() {
            return helppoor_class;
        }

        public String getHelppoor_classname() {
            return helppoor_classname;
        }

        public String getGivehelppoor_class() {
            return givehelppoor_class;
        }

        public void setGivehelppoor_class(String givehelppoor_class) {
            this.givehelppoor_class = givehelppoor_class;
        }
    }
}
