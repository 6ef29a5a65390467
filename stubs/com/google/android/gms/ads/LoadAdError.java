// Stand-in for Google Mobile Ads (com.google.android.gms.ads): no ad is ever filled.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
