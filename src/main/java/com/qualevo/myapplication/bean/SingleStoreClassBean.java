/*
 * Holds one class entry as a public String id and class_name.
 */
package com.qualevo.myapplication.bean;

public class SingleStoreClassBean {

    public String id;
    public String class_name;
}
