package com.qualevo.myapplication.interfaces;

public interface AppCallBack {
}
