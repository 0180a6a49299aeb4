// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/** An empty banner: it takes its size, unit id and request, and logs the request it gets. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Only logs, where the SDK's loadAd fetches and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "ad request received; this stand-in shows no ad");
    }
}
