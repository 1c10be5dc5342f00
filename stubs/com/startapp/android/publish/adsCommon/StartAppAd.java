/*
 * Stand-in for the StartApp ad SDK, which no registry here serves: there are no ads to turn off.
 */
package com.startapp.android.publish.adsCommon;

public class StartAppAd {

    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }
}
