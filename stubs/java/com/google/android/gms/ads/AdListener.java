package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad listener: a subclass overrides what it needs. */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdClosed() {
	}
}
