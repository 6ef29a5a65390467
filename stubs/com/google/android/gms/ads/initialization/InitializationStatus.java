// Stand-in for Google Mobile Ads (com.google.android.gms.ads): no ad is ever filled.
package com.google.android.gms.ads.initialization;

/** The SDK's state after initialisation; the stand-in has no adapters to report. */
public interface InitializationStatus {
}
