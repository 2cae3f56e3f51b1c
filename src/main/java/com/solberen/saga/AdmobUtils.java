package com.solberen.saga;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobUtils {
    private static final String ADMOB_ID = "YOUR_ADMOB_APP_ID";
    private static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    private static final String ADMOB_SPOT_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    private final static String TAG = "AdmobUtils";

    private static InterstitialAd interstitialAd;
    private static AdView adView;
    private static Activity activity;
    private static boolean isInit = false;
    /**
     * Sets up the banner once per call; any exception is logged and leaves isInit false without
     * rethrowing.
     */
    public static void initAdmob(Activity act) {
        try {
            MobileAds.initialize(act, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            activity = act;
            adView = new AdView(activity);
            adView.setAdUnitId(ADMOB_BANNER_ID);

            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // The banner is added over the activity's existing content, so each call stacks
            // another AdView on that activity.
            activity.addContentView(adView, adParams);
            loadBanner();
            // Reached only if every step above succeeded.
            isInit = true;
        } catch (Exception ex) {
            Log.e("ZumbaGameAdmobUtils", "Init Admob ERROR", ex);
        }
    }

    private static void loadBanner (){
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Builds an anchored adaptive banner as wide as the screen in dp, e.g. 1080 px at density
     * 2.625 gives 411 dp.
     */
    private static AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates toward zero, so the width never exceeds the screen.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.getApplicationContext(), adWidth);
    }

    /**
     * Loads asynchronously; interstitialAd stays as it was until a callback replaces it or clears
     * it.
     */
    public static void loadSpotAd(Activity activity) {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity,ADMOB_SPOT_ID,adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Keeps only the newest loaded ad; a previous unshown one is dropped.
                AdmobUtils.interstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time, unless the next ad has replaced it.
                        if (AdmobUtils.interstitialAd == interstitialAd) {
                            AdmobUtils.interstitialAd = null;
                        }
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        AdmobUtils.interstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                AdmobUtils.interstitialAd = null;
            }
        });
    }

    /**
     * Shows the ad only if one has loaded, and always starts another load afterwards, even when
     * nothing was shown.
     */
    public static void showInterstitial() {
        System.out.println("showSpot");
        if (AdmobUtils.interstitialAd != null) {
            AdmobUtils.interstitialAd.show(activity);
        }
        // Uses the activity saved by initAdmob, not the one passed to loadSpotAd earlier.
        loadSpotAd(activity);
    }

    public static void onActivityPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public static void onActivityResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public static void onActivityDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
