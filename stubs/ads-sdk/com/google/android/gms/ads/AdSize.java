// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: only what AdmobUtils calls.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** As wide as the width handed in (dp), at the usual banner height of 50 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Height fixed at 50; the SDK derives it from the device.
        return new AdSize(width, 50);
    }
}
