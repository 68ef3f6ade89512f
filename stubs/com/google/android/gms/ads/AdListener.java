// Stand-in for the Mobile Ads SDK's listener: since no ad ever loads, nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
