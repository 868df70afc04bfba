package com.qualevo.myapplication;

import com.qualevo.myapplication.base.BaseActivity;
import com.qualevo.myapplication.interfaces.AppCallBack;

public class MainActivity extends BaseActivity {

    public class MainAppCallBack implements AppCallBack {
        public void onHomeEnter() {
        }

        public void onReFreshAddress() {
        }

        public void onStartLocaiton() {
        }
    }
}
