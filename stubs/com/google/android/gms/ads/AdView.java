// Stand-in for the ad service's banner view: no ad is fetched; loading reports the ad as loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize size) {
        setMinimumHeight((int) (size.getHeight() * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        // No ad is fetched, so the unit id is not needed.
    }

    /**
     * Calls onAdLoaded at once, on the caller's thread, and never onAdFailedToLoad; the library's
     * AdView fetches the ad in the background and reports success or failure later.
     */
    public void loadAd(AdRequest request) {
        if (listener != null)
            listener.onAdLoaded();
    }

    public void destroy() {
        listener = null;
    }
}
