package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import stubs.AdServer;

/**
 * Stand-in for Google Mobile Ads' banner view (old API). No ad server here: see stubs.AdServer.
 * A tap on the filled placeholder opens the ad and leaves the application.
 */
public class AdView extends FrameLayout {

	private final AdServer server;
	private AdSize adSize;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
		server = new AdServer(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/** The unit id only names the slot to the ad server, which is not here. */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** No mediation adapter fills an ad here. */
	public String getMediationAdapterClassName() {
		return null;
	}

	public void loadAd(AdRequest request) {
		server.request(() -> {
			removeAllViews();
			addView(server.placeholder("Google", 0xFF1A73E8, adSize.getWidth(), adSize.getHeight(), v -> {
				adListener.onAdOpened();
				adListener.onAdLeftApplication();
			}));
			adListener.onAdLoaded();
		}, () -> adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR));
	}
}
