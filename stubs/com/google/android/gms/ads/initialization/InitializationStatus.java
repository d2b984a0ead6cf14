/*
 * STAND-IN for the Google Mobile Ads SDK, which is not served here and not rebuilt: no ad is
 * fetched or drawn. Every event is posted to the main looper, never given inside the call.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
