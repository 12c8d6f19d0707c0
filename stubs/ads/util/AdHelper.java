// Stand-in for the ad service's helpers: a banner size for a view's width and a plain request.
package ads.util;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class AdHelper {
    public static AdSize getAdSize(View view) {
        return new AdSize((int) (view.getWidth() / view.getResources().getDisplayMetrics().density), 50);
    }

    public static AdRequest.Builder newRequestBuilder() {
        return new AdRequest.Builder();
    }
}
