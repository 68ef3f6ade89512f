// Stand-in for the Mobile Ads SDK, which this build can't have: no ad service is reached and no ad
// ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
