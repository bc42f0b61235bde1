package com.facebook.ads;

/** Stand-in for Facebook Audience Network's interstitial: the code only destroys it. */
public final class InterstitialAd implements Ad {

	public void destroy() {
	}
}
