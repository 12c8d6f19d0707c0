/*
 * Holds the fixed interval, five questions, between interstitial offers.
 */
package com.bridemex.drivingtest;

public class AdSettings {
    /** An interstitial is offered every this many questions. */
    public static int getInterstitialInterval() {
        return 5;
    }
}
