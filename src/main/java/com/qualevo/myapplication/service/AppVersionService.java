/*
 * Runs as a started foreground service whose only work, done in onCreate, is to post a
 * notification and show a blocking dialog telling the user the account was signed in on another
 * Android device. The notification is built with the platform builder on API 26 and up, where a
 * channel id is required, and with NotificationCompat below that; both use id 1. The dialog is
 * shown as a system overlay window because a Service has no activity window to attach it to.
 */
package com.qualevo.myapplication.service;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.LoginActivity;

public class AppVersionService extends Service {
    public AppVersionService() {
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        NotificationManager notificationManager = (NotificationManager)

                getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = "CHANNEL_ONE_ID";

            Notification.Builder builder = new Notification.Builder(this, CHANNEL_ONE_ID)
                    .setContentTitle("我是标题")
                    .setContentText("我是内容")
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher))
                    .setSmallIcon(R.mipmap.ic_launcher_round)
                    .setWhen(System.currentTimeMillis())
                            .setTicker("我是测试内容")
                            .setDefaults(Notification.DEFAULT_SOUND);
            startForeground(1, builder.build());
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setContentTitle("我是标题")
                    .setContentText("我是内容")
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher))
                    .setSmallIcon(R.mipmap.ic_launcher_round)
                    .setWhen(System.currentTimeMillis())
                            .setTicker("我是测试内容")
                            .setDefaults(Notification.DEFAULT_SOUND);
            startForeground(1, builder.build());
        }
        Log.e("zzzz","服务启动");
        // The dialog is shown right after the service enters the foreground, each time the service
        // is created.
        showDialog();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下线通知").
                setMessage("该账号在另一台Android设备上登录。").
                setPositiveButton("重新登陆", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).
                setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens LoginActivity; the new task flag is needed because a Service has
                        // no activity task to start it in.
                        Intent intent = new Intent(AppVersionService.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });

        AlertDialog dialog = builder.create();
        // Neither back press nor an outside touch closes the dialog, so the user must press one of
        // its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // API 26 and up accepts TYPE_APPLICATION_OVERLAY for such windows, which needs the overlay
        // permission; older versions use TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        }

        dialog.show();
    }
}
