// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: only what AdmobUtils calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
