// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: only what AdmobUtils calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A blank view that keeps its unit id and size; loading, pausing, resuming and destroying show nothing. */
public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
