/*
 * Reports whether an app is installed by scanning the installed-application list for an exact
 * package-name match.
 */
package com.dn.shared.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class InstallTestUtil {

    public static boolean isInstall(Context context, String packageName) {
        boolean flag = false;
        // A null or empty name returns false without querying the package manager.
        if (packageName == null || packageName.isEmpty()){
            return false;
        }
        // An exception while querying or scanning is logged and leaves the result false.
        try {
            PackageManager pm = context.getPackageManager();
            // 获取所有已安装程序的包信息
            List<ApplicationInfo> installedPackages = pm.getInstalledApplications(0);
            if (installedPackages == null || installedPackages.isEmpty()) {
                return false;
            }

            for (ApplicationInfo info : installedPackages) {
                if (info.packageName.equals(packageName)) {
                    flag = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }


}
