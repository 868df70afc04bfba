/*
 * Holds display data for one shop: a name, an int image value, a prefer_list of strings and the
 * text fields fee, range, startUp, saleNum and highNum. It has only getters and setters. It is
 * Serializable, so an instance can be written whole with Java serialization.
 */
package com.qualevo.myapplication.bean;

import java.io.Serializable;
import java.util.List;

public class ShopBean implements Serializable {


    /**
     * These accessors sit above the prefer_list declaration, which Java allows. The list is null
     * until set and is returned by reference.
     */
    public List<String> getPrefer_list() {
        return prefer_list;
    }

    public void setPrefer_list(List<String> prefer_list) {
        this.prefer_list = prefer_list;
    }

    private List<String> prefer_list;
    private String fee;
    private String range;
    private String startUp;
    /**
     * image is the only numeric field; the amounts and counts are all Strings, so callers format
     * or parse them themselves.
     */
    private int image;
    private String name;
    private String saleNum;
    private String highNum;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getHighNum() {
        return highNum;
    }

    public void setHighNum(String highNum) {
        this.highNum = highNum;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getStartUp() {
        return startUp;
    }

    public void setStartUp(String startUp) {
        this.startUp = startUp;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
