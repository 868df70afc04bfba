package com.qualevo.myapplication.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.interfaces.AppCallBack;

/**
 * Base of the app's screens. Every screen is kept in MyApplication's activity stack while it
 * lives, so finishActivity(Class) reaches it, and its AppCallBack is kept in MyApplication under
 * its own class, as BaseFragment does for fragments.
 */
public class BaseActivity extends AppCompatActivity {
    private AppCallBack appCallBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getAppApplication().addActivity(this);
        } catch (Exception e) {
        }
    }

    public MyApplication getAppApplication() throws Exception {
        return (MyApplication) getApplication();
    }

    public void setAppCallBack(AppCallBack appCallBack) {
        this.appCallBack = appCallBack;
        try {
            getAppApplication().addCallBack(getClass(), appCallBack);
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends AppCallBack> T getAppCallBack(Class<?> clazz) throws Exception {
        AppCallBack appCallBack = null;
        try {
            appCallBack = getAppApplication().getCallBack(clazz);
        } catch (Exception e) {
        }
        return (T) appCallBack;
    }

    @Override
    protected void onDestroy() {
        try {
            getAppApplication().activitySet.remove(this);
            // A newer screen of the same class may have registered its own callback meanwhile.
            if (getAppApplication().getCallBack(getClass()) == appCallBack) {
                getAppApplication().removeCallBack(getClass());
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
