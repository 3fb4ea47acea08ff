/*
 * Starts another installed app at its launcher activity and hands it the fields of a UserInfo as
 * intent extras. The package is looked up first, and only if it exists are its MAIN/LAUNCHER
 * activities queried; the first match becomes the explicit target. The boolean result reports
 * whether an activity was started, not whether the other app used the data.
 */
package com.prilerix.framework_common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.prilerix.framework_common.bean.user.UserInfo;

import java.util.List;

/**
 * 启动应用，并传递用户信息
 */
public class AppLauncher {
    public static boolean launchAppWithUserInfo(String packageName, Context context, UserInfo userInfo) {
        boolean ok = true;
        PackageInfo pi = null;

        try {
            // A missing package throws NameNotFoundException; the trace is printed and pi stays
            // null, which becomes a false result below.
            pi = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        if (pi == null) {
            ok = false;
        } else {
            //查询主activity
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);

            List<ResolveInfo> resolveInfoList = context.getPackageManager()
                    .queryIntentActivities(resolveIntent, 0);

            // When several launcher activities exist, the first entry is taken, so the choice
            // follows the order the package manager returns.
            ResolveInfo resolveInfo = resolveInfoList.isEmpty() ? null : resolveInfoList.iterator().next();
            if (resolveInfo != null) {
                String activityPkgName = resolveInfo.activityInfo.packageName;
                String activityClassName = resolveInfo.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                //传递用户信息
                intent.putExtra("email", userInfo.getEmail());
                intent.putExtra("name", userInfo.getName());
                intent.putExtra("password", userInfo.getPassword());
                intent.putExtra("male", userInfo.getMale());
                intent.putExtra("dob", userInfo.getDob());
                intent.putExtra("height", userInfo.getHeight());
                intent.putExtra("weight", userInfo.getWeight());
                intent.putExtra("register", userInfo.isRegister());
                intent.putExtra("smoker", userInfo.getSmoker());
                intent.putExtra("app_user", 0);

                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                //设置 ComponentName 参数1:packagename参数2:MainActivity路径
                ComponentName componentName = new ComponentName(activityPkgName, activityClassName);
                intent.setComponent(componentName);
                // No FLAG_ACTIVITY_NEW_TASK is set, so the context passed in should be an
                // Activity.
                context.startActivity(intent);

            } else ok = false;
        }
        return ok;
    }




}
