/*
 * Hosts one Google AdView inside a FrameLayout that stays hidden until an ad actually loads. The
 * ad unit id comes from the layout attributes. Each change of laid-out width tears down the
 * current AdView, builds a fresh one sized for this view and requests an ad, and requestAd can
 * also be called from outside. When the upgrade level is 1, no AdView is built or requested.
 */
package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bridemex.drivingjpbfreemium.R;
import com.bridemex.drivingtest.AppUtils;

import ads.util.AdHelper;

/**
 * Class to show a Google AdBanner
 */

public class AppBanner extends FrameLayout {

    private String adUnitId;
    private AdView adView;
    private boolean adLoaded;
    private int lastWidth;

    public AppBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Replaces any existing AdView with a new one. Because destroyAd hides the banner first, a new
     * ad is not shown until its own onAdLoaded runs.
     */
    private void createAd() {

        if (isInEditMode()) {
            return;
        }

        destroyAd();

        if (shouldHideAds())
            return;

        adView = new AdView(getContext());
        adView.setAdListener(adListener);
        adView.setAdSize(AdHelper.getAdSize(this));
        adView.setAdUnitId(adUnitId);
        removeAllViews();
        addView(adView);
        adLoaded = false;
    }

    private void destroyAd() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        // The banner stays GONE until the listener's onAdLoaded() sets adLoaded and VISIBLE.
        setVisibility(GONE);
        adLoaded = false;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AppBanner);
            try {
                // It stays null when no attributes are given.
                adUnitId = arr.getString(R.styleable.AppBanner_adUnitId);
            } finally {
                arr.recycle();
            }
        }
    }

    private boolean shouldHideAds() {
        return AppUtils.getUpgradeLevel() == 1;
    }

    private void reloadAd() {
        if (!isInEditMode()) {
            createAd();
            requestAd();
        }
    }

    public void requestAd() {
        if (shouldHideAds())
            return;

        // adLoaded stops a second request while an ad is already showing. It is reset whenever the
        // AdView is rebuilt or destroyed.
        if (!adLoaded) {
            if (adView == null) {
                createAd();
            }

            AdRequest adRequest = AdHelper.newRequestBuilder().build();

            adView.loadAd(adRequest);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adView != null) {
            adView.destroy();
            adView = null;
            adLoaded = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!changed) {
            return;
        }

        // lastWidth starts at 0, so the first layout with a non-zero width loads the first ad.
        // Later changed layouts at the same width keep the current ad.
        int availableWidth = right - left;
        if (availableWidth != lastWidth) {
            lastWidth = availableWidth;
            reloadAd();
        }
    }

    private AdListener adListener = new AdListener() {
        // A failed load leaves the banner GONE and adLoaded false, so a later requestAd call tries
        // again.
        @Override
        public void onAdFailedToLoad(int e) {
        }

        @Override
        public void onAdLoaded() {
            adLoaded = true;
            setVisibility(VISIBLE);
        }
    };

}
