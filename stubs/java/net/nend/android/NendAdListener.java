/*
 * Callbacks of a nend ad view.
 */
package net.nend.android;

/** Stand-in for nend's ad listener. */
public interface NendAdListener {

	void onReceiveAd(NendAdView nendAdView);

	void onFailedToReceiveAd(NendAdView nendAdView);

	void onDismissScreen(NendAdView nendAdView);

	void onClick(NendAdView nendAdView);
}
