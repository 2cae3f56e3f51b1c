/*
 * Thin static front for AdmobUtils: init keeps the activity, adds the banner and loads the first
 * interstitial, showSpotAd shows it and loads the next one, and destroy releases the banner.
 */
package com.solberen.saga;

import android.app.Activity;

public class AdUtils {
    private static int adsRatio = 10;
    private static Activity activity;
    private static final String SERVER_URL_ADSRATIO = "https://www.game-server.example/appdig/adskingpuzzle-ratio.txt";

    public AdUtils() {

    }


    public static void init(Activity act, boolean appRun) {
        activity = act;
        AdmobUtils.initAdmob(activity);
        AdmobUtils.loadSpotAd(activity);
    }


    public static void showSpotAd() {
        AdmobUtils.showInterstitial();
    }

    public static void destroy() {
        AdmobUtils.onActivityDestroy();
    }

}
