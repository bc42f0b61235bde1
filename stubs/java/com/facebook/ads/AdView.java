package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import stubs.AdServer;

/**
 * Stand-in for Facebook Audience Network's banner view. No ad server here: see stubs.AdServer.
 * Destroying it drops a pending load and the placeholder.
 */
public class AdView extends FrameLayout implements Ad {

	private final AdServer server;
	private final String placementId;
	private final AdSize adSize;
	private AdListener adListener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		server = new AdServer(context);
		this.placementId = placementId;
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd() {
		server.request(() -> {
			removeAllViews();
			addView(server.placeholder("Facebook", 0xFF3B5998, adSize.width, adSize.height,
					v -> adListener.onAdClicked(this)));
			adListener.onAdLoaded(this);
			// The impression is reported right after the load here, whether or not the view is on
			// screen; the real SDK reports it once the ad is seen.
			adListener.onLoggingImpression(this);
		}, () -> adListener.onError(this, AdError.NETWORK_ERROR));
	}

	public void destroy() {
		server.cancel();
		removeAllViews();
		Log.d("AudienceNetwork", "AdView destroyed: " + placementId);
	}
}
