// Stand-in for Google Mobile Ads (com.google.android.gms.ads): no ad is ever filled.
package com.google.android.gms.ads;

/** Old-API ad events; the stand-in only ever reports a failed load. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
