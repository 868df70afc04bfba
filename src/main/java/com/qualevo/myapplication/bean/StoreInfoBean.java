/*
 * Models a store-info reply: dataArr holds store records, each a DataArrBean with name, image,
 * address, phone, description and further fields kept as text. DataArrBean is Parcelable so a
 * store can be passed between Android components in an Intent or Bundle. Its parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, and CREATOR ties the two
 * together. qsfy and psfy also have setters, so code can change those two after parsing.
 */
package com.qualevo.myapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The whole reply of ownstore/getstoreinfo: the store under dataArr.
 */
public class StoreInfoBean {

    private List<DataArrBean> dataArr;

    public List<DataArrBean> getDataArr() {
        return dataArr;
    }

    public static class DataArrBean implements Parcelable {
        private String ownstore_name;
        private String head_url;
        private String address;
        private String login_phone;
        private String info;
        private String hpl;
        private String solenum;
        private String jl;
        private String juli;
        private String qsfy;
        private String psfy;
        private String mfps;
        private String is_mfps;
        private String yysj;
        private String tysj;

        /**
         * Reads the fifteen strings in the order writeToParcel writes them; Parcel values carry no
         * names, so adding, removing or reordering a field on one side only shifts every later
         * value into the wrong field.
         */
        protected DataArrBean(Parcel in) {
            ownstore_name = in.readString();
            head_url = in.readString();
            address = in.readString();
            login_phone = in.readString();
            info = in.readString();
            hpl = in.readString();
            solenum = in.readString();
            jl = in.readString();
            juli = in.readString();
            qsfy = in.readString();
            psfy = in.readString();
            mfps = in.readString();
            is_mfps = in.readString();
            yysj = in.readString();
            tysj = in.readString();
        }

        /**
         * writeString also stores null, so a null field comes back as null from readString, not as
         * an empty string.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ownstore_name);
            dest.writeString(head_url);
            dest.writeString(address);
            dest.writeString(login_phone);
            dest.writeString(info);
            dest.writeString(hpl);
            dest.writeString(solenum);
            dest.writeString(jl);
            dest.writeString(juli);
            dest.writeString(qsfy);
            dest.writeString(psfy);
            dest.writeString(mfps);
            dest.writeString(is_mfps);
            dest.writeString(yysj);
            dest.writeString(tysj);
        }

        /**
         * 0 means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this public static field by name to rebuild beans; newArray makes typed
         * arrays when an array or list of them is read back.
         */
        public static final Creator<DataArrBean> CREATOR = new Creator<DataArrBean>() {
            @Override
            public DataArrBean createFromParcel(Parcel in) {
                return new DataArrBean(in);
            }

            @Override
            public DataArrBean[] newArray(int size) {
                return new DataArrBean[size];
            }
        };

        public String getOwnstore_name() {
            return ownstore_name;
        }

        public String getHead_url() {
            return head_url;
        }

        public String getAddress() {
            return address;
        }

        public String getLogin_phone() {
            return login_phone;
        }

        public String getInfo() {
            return info;
        }

        public String getHpl() {
            return hpl;
        }

        public String getSolenum() {
            return solenum;
        }

        public String getJl() {
            return jl;
        }

        public String getJuli() {
            return juli;
        }

        public String getQsfy() {
            return qsfy;
        }

        /**
         * An unparcelled bean is a new object, so setting a value on it leaves the sender's copy
         * unchanged.
         */
        public void setQsfy(String qsfy) {
            this.qsfy = qsfy;
        }

        public String getPsfy() {
            return psfy;
        }

        public void setPsfy(String psfy) {
            this.psfy = psfy;
        }

        public String getMfps() {
            return mfps;
        }

        public String getIs_mfps() {
            return is_mfps;
        }

        public String getYysj() {
            return yysj;
        }

        public String getTysj() {
            return tysj;
        }
    }
}
