/*
 * Carries one quantity edit: the new amount as text, a type code, the list position, the number
 * before the change and the product it applies to.
 */
package com.qualevo.myapplication.bean;

public class InputProductNum {
    public String num;
    public int type;
    public int position;
    public int changeBeforeNum;
    public ProtuctBean protuctBean;
}
