package com.qualevo.myapplication.util;

/**
 * 全局共享数据
 */
public class ProjectStaticData {

    /**
     * 进入商品列表时的身份入口（1、2、3），列表页与 SharedPreferenceUtil.getIdentity() 比较
     */
    public static int entrance;
}
