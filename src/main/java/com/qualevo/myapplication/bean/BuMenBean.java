/*
 * Response whose dataArr JSON array becomes a list of Dataarr options, each with a text label, an
 * int code and a selection flag; the sample shows two options coded 1 and 0.
 */
package com.qualevo.myapplication.bean;

import com.qualevo.myapplication.base.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuMenBean extends BaseResult {

    /**
     * dataArr : [{"givehelppoor_classname":"是","givehelppoor_class":1},{"givehelppoor_classname":"否","givehelppoor_class":0}]
     */


    /**
     * givehelppoor_classname : 是
     * givehelppoor_class : 1
     */

    @SerializedName("dataArr")
    private List<Dataarr> dataarr;

    public void setDataarr(List<Dataarr> dataarr) {
        this.dataarr = dataarr;
    }

    public List<Dataarr> getDataarr() {
        return dataarr;
    }

    public class Dataarr {
        @SerializedName("givehelppoor_classname")
        public String givehelppoorClassname;
        @SerializedName("givehelppoor_class")
        public int givehelppoorClass;
        /**
         * Has no serialized name, so after parsing it stays false unless the JSON holds an
         * isSelected key; callers can set it afterwards.
         */
        public boolean isSelected;
    }
}
