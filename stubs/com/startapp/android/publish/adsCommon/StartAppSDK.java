/*
 * Stand-in for the StartApp ad SDK, which no registry here serves: it starts no ad service and
 * shows no ads.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
