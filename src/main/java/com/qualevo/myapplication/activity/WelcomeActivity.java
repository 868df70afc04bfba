/*
 * Splash screen that checks runtime permissions and then opens MainActivity. On API 23 and up,
 * getPersimmions collects the location permissions not yet granted, plus the storage and
 * phone-state ones that addPermission lets through, and requests them together. If none are
 * needed, run is posted after a short delay; below API 23 it is posted after 3 s.
 * onRequestPermissionsResult posts run at once only when every result is granted, and otherwise
 * the screen closes without opening MainActivity.
 */
package com.qualevo.myapplication.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.MyApplication;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.base.BaseActivity;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity implements Runnable {
    /**
     * Created during field setup on the main thread, so the posted run executes on that thread.
     */
    private Handler mHandler = new Handler();
    private String permissionInfo;
    private final int SDK_PERMISSION_REQUEST = 127;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.welcome_activity);
        MyApplication.getInstance().addActivity(this);
        getPersimmions();


    }





    @Override
    protected void onDestroy() {
        // Removing pending callbacks keeps a delayed run from starting MainActivity after this
        // screen is gone.
        mHandler.removeCallbacks(this);
        super.onDestroy();
    }

    @TargetApi(23)
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Location permissions go straight into the list without consulting
                // shouldShowRequestPermissionRationale, unlike storage and phone state.
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }


            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            } else {
                // 1000 * 3 / 10 is 300 ms.
                mHandler.postDelayed(this, 1000 * 3 / 10);
            }
        } else
            mHandler.postDelayed(this, 1000 * 3);
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(permission))
                return true;
            else {
                permissionsList.add(permission);
                return false;
            }
        } else {
            return true;
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Example: two permissions requested and one denied gives per 1 of 2, so the activity
        // finishes.
        int per = 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                per++;
        }
        Log.e("zzz",""+per);

        // An empty grantResults array, which Android delivers when the request is interrupted,
        // gives 0 == 0 and still proceeds.
        if (per == grantResults.length)
            mHandler.postDelayed(this, 0);
        else
            finish();
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        // Finishing here takes the splash screen out of the back stack.
        finish();
    }

}
