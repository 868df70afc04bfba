package com.qualevo.myapplication.bean;

/**
 * No defaults: icon is 0, the Strings are null and isVoice is false.
 */
public class SetBean {

    public int icon;    //图标id
     public String name; //名字

    public boolean isVoice;

    //头像和昵称
    public String avatar_url;   //头像url
    public String nickname;   //昵称
}
