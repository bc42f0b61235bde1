package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' interstitial: the code only names the type. */
public final class InterstitialAd {
}
