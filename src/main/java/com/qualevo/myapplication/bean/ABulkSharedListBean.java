package com.qualevo.myapplication.bean;

import java.util.List;

/**
 * The whole reply of spell/getSpellForpurchse: the open groups of one product under dataArr.
 */
public class ABulkSharedListBean {

    private List<DataArrBean> dataArr;

    public List<DataArrBean> getDataArr() {
        return dataArr;
    }

    public static class DataArrBean {
        private String ls;
        private String purchase_num;
        private String spells_id;
        private String spells_code;
        private List<PeopleBean> people;
        /**
         * Remaining time in milliseconds as text, worked out by the list adapter; not sent by the
         * server.
         */
        public String downTime;

        public String getLs() {
            return ls;
        }

        public String getPurchase_num() {
            return purchase_num;
        }

        public String getSpells_id() {
            return spells_id;
        }

        public String getSpells_code() {
            return spells_code;
        }

        public List<PeopleBean> getPeople() {
            return people;
        }

        public static class PeopleBean {
            private String shop_name;
            private String face_url;
            /**
             * The group's deadline.
             */
            private CreateTimeBean ptetime;

            public String getShop_name() {
                return shop_name;
            }

            public String getFace_url() {
                return face_url;
            }

            public CreateTimeBean getPtetime() {
                return ptetime;
            }
        }
    }
}
