/*
 * Static helpers for the promotion code: network and install checks, and reads and writes of
 * values in the private "digg.preferences" file. Each preference getter returns a fixed default
 * when its key was never written. The version and channel lookups read this app's own package
 * data.
 */
package com.solberen.saga;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DiggUtils {
    private final static String DIGG_PREFERENCES = "digg.preferences";

    /**
     * The active network can be null when nothing is connected. That case counts as not Wi-Fi.
     */
    private static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return (info != null && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Returns true only for a connected, available Wi-Fi network. A working mobile connection
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isConnect = false;

        // 判断网络是否可用
        boolean isWifi = isWifi(context);
        if (isWifi) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (manager != null) {
                NetworkInfo ni = manager.getActiveNetworkInfo();
                isConnect = ni != null && ni.isAvailable() && ni.isConnected();
            }
            return isConnect;
        } else {
            return false;
        }
    }


    /**
     * An unknown package throws NameNotFoundException, which leaves packageInfo null and gives
     * false.
     */
    public static boolean isInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo != null;
    }

    public static boolean setUUID(Context context, String uuid) {
        SharedPreferences pre = context.getSharedPreferences(DIGG_PREFERENCES,
                Context.MODE_PRIVATE);
        // commit writes synchronously and returns whether the write succeeded.
        return pre.edit().putString("uuid", uuid).commit();
    }

    public static String getUUID(Context context) {
        SharedPreferences pre = context.getSharedPreferences(DIGG_PREFERENCES,
                Context.MODE_PRIVATE);
        return pre.getString("uuid", "");
    }

    public static boolean setLastDisplayTime(Context context,
                                             long lastDisplayTime) {
        SharedPreferences pre = context.getSharedPreferences(DIGG_PREFERENCES,
                Context.MODE_PRIVATE);
        return pre.edit().putLong("last_dig_time", lastDisplayTime)
                .commit();
    }

    public static long getLastDisplayTime(Context context) {
        SharedPreferences pre = context.getSharedPreferences(DIGG_PREFERENCES,
                Context.MODE_PRIVATE);
        // -1 means no display was recorded yet.
        return pre.getLong("last_dig_time", -1);
    }

    public static boolean setLastDiggURL(Context context, String lastDiggURL) {
        SharedPreferences pre = context.getSharedPreferences(DIGG_PREFERENCES,
                Context.MODE_PRIVATE);
        return pre.edit().putString("last_dig_url", lastDiggURL).commit();
    }

    public static String getLastDiggURL(Context context) {
        SharedPreferences pre = context.getSharedPreferences(DIGG_PREFERENCES,
                Context.MODE_PRIVATE);
        return pre.getString("last_dig_url", "");
    }

    /**
     * Returns 0 if the app's own package cannot be found.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Reads the InstallChannel meta-data as a string and, if it is not a string, as an int. For
     * example, an integer 5 becomes "5", and a missing key gives "0" because Bundle.getInt returns
     * 0. Missing meta-data throws before any assignment, so the default is kept.
     */
    public static String getInstallChannel(Context context) {
        String ch = "qq";

        try {

            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            ch = appInfo.metaData.getString("InstallChannel");
            if (ch == null) {
                ch = appInfo.metaData.getInt("InstallChannel") + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ch;
    }
}
