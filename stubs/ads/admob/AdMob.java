// Stand-in for the ad service's interstitials: nothing is loaded or shown, each call is only logged.
package ads.admob;

import android.util.Log;

public class AdMob {
    private static final String TAG = "AdMob";

    public static void loadInterstitial(String adUnitId) {
        Log.d(TAG, "loadInterstitial " + adUnitId);
    }

    /** Answers false: there is no ad to show. */
    public static boolean showInterstitial(String adUnitId) {
        Log.d(TAG, "showInterstitial " + adUnitId);
        return false;
    }
}
