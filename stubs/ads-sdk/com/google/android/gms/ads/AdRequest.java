// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: only what AdmobUtils calls.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
