/*
 * Area record for a picker: toString and getPickerViewText both return area_name, so any text view
 * of the area shows its name, while p_level, id and parent_id place the area in a tree, as in the
 * sample where area 577 has parent 575.
 */
package com.qualevo.myapplication.bean;

import com.qualevo.myapplication.base.BaseBean;
import com.qualevo.myapplication.interfaces.IPickerViewData;

public class City extends BaseBean implements IPickerViewData {

    /**
     * area_name : 阿拉善盟
     * p_level : 2
     * id : 577
     * parent_id : 575
     * show_flag : 1
     */

    private String area_name;
    private int p_level;
    private int id;
    private int parent_id;
    private int show_flag;

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public int getP_level() {
        return p_level;
    }

    public void setP_level(int p_level) {
        this.p_level = p_level;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getShow_flag() {
        return show_flag;
    }

    public void setShow_flag(int show_flag) {
        this.show_flag = show_flag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    /**
     * Returns area_name as is, so it returns null while the name is unset.
     */
    @Override
    public String toString() {
        return area_name;
    }

    /**
     * Pickerview回调接口
     */
    @Override
    public String getPickerViewText() {
        // Same value as toString, so both text views of the area stay in step.
        return area_name;
    }
}
