// Stand-in for Google Mobile Ads (com.google.android.gms.ads): no ad is ever filled.
package com.google.android.gms.ads;

/** An ad request; the stand-in serves nothing, so the request carries no data. */
public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final String DEVICE_ID_EMULATOR = "EMULATOR";

    public static final class Builder {
        /** Test devices change nothing here: no ad, test or real, is ever served. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
