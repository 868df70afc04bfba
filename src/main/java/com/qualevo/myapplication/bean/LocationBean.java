/*
 * Holds one address as sixteen String fields and moves it between screens as a Parcelable:
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The no-argument constructor builds an empty bean
 * for code that fills its fields afterwards, by setters or by reflection.
 */
package com.qualevo.myapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address or the current location. Every instance field is a String, because
 * UserService fills them by reflection from the JSON keys of the same names; CREATOR is declared
 * after them so that fill reaches every one first.
 */
public class LocationBean implements Parcelable {

    /**
     * This declaration order is also the order used by writeToParcel and the Parcel constructor; a
     * new field must be added to both at the same place.
     */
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
    private String is_default;
    private String zuobiao_x;
    private String zuobiao_y;

    /**
     * All fields start null; Parcel's writeString and readString carry null through, so a partly
     * filled bean survives a round trip.
     */
    public LocationBean() {
    }

    /**
     * Reads the sixteen strings in exactly the order writeToParcel writes them; Parcel values
     * carry no names, so swapping two reads would put, say, the phone into username without any
     * error.
     */
    protected LocationBean(Parcel in) {
        id = in.readString();
        user_id = in.readString();
        username = in.readString();
        phone = in.readString();
        province = in.readString();
        province_name = in.readString();
        city = in.readString();
        city_name = in.readString();
        district = in.readString();
        district_name = in.readString();
        address = in.readString();
        address_all = in.readString();
        address_info = in.readString();
        is_default = in.readString();
        zuobiao_x = in.readString();
        zuobiao_y = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor field for field, from id first to zuobiao_y last.
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(username);
        dest.writeString(phone);
        dest.writeString(province);
        dest.writeString(province_name);
        dest.writeString(city);
        dest.writeString(city_name);
        dest.writeString(district);
        dest.writeString(district_name);
        dest.writeString(address);
        dest.writeString(address_all);
        dest.writeString(address_info);
        dest.writeString(is_default);
        dest.writeString(zuobiao_x);
        dest.writeString(zuobiao_y);
    }

    @Override
    public int describeContents() {
        // 0 because only strings are written and no file descriptor is carried.
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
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

    public void setAddress_all(String address_all) {
        this.address_all = address_all;
    }

    public String getAddress_info() {
        return address_info;
    }

    public void setAddress_info(String address_info) {
        this.address_info = address_info;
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

    /**
     * Parcelable requires this public static field; the framework calls createFromParcel to
     * rebuild a bean and newArray when reading an array of them.
     */
    public static final Creator<LocationBean> CREATOR = new Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel in) {
            return new LocationBean(in);
        }

        @Override
        public LocationBean[] newArray(int size) {
            // Returns an array of nulls of the given size, which the framework then fills.
            return new LocationBean[size];
        }
    };
}
