package com.qualevo.myapplication.bean;

/**
 * A store of the store list; its fields are read directly.
 */
public class SingleStoreListBean {

    public String id;
    public String ownstore_name;
    public String head_url;
    public String solenum;
    public String hpl;
    public String jl;
    public String juli;
    public String qsfy;
    public String psfy;
    public String mfps;
    public String is_mfps;
    public String state_flag;
}
