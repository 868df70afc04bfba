/*
 * Holds one map place with its selection flag and sends it through a Parcel, writing the nullable
 * coordinate behind a presence byte so both sides agree on what follows.
 */
package com.qualevo.myapplication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * A place picked on the map. The public fields carry the names and types of the search result's
 * fields, because the map screens copy those over by name.
 */
public class MapEntity implements Parcelable {

    public String name;
    public String address;
    public String province;
    public String city;
    public String area;
    public LatLng location;
    /**
     * Read by MapAdapter to show the check mark and written by its selectPositon; it travels
     * through the Parcel too.
     */
    public boolean isselect;

    public MapEntity() {
    }

    protected MapEntity(Parcel in) {
        name = in.readString();
        address = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        // A byte of 1 means two doubles follow, latitude then longitude; a 0 leaves location null
        // and goes straight to the isselect byte.
        if (in.readByte() != 0) {
            double latitude = in.readDouble();
            double longitude = in.readDouble();
            location = new LatLng(latitude, longitude);
        }
        isselect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        // Written before the doubles so the reader knows whether to read them; for a null location
        // the tail is just the byte 0 followed by the isselect byte.
        dest.writeByte((byte) (location != null ? 1 : 0));
        if (location != null) {
            dest.writeDouble(location.latitude);
            dest.writeDouble(location.longitude);
        }
        dest.writeByte((byte) (isselect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public LatLng getLocation() {
        return location;
    }

    public static final Creator<MapEntity> CREATOR = new Creator<MapEntity>() {
        @Override
        public MapEntity createFromParcel(Parcel in) {
            return new MapEntity(in);
        }

        @Override
        public MapEntity[] newArray(int size) {
            return new MapEntity[size];
        }
    };
}
