package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.ViewGroup;

import stubs.AdServer;

/**
 * Stand-in for MoPub's interstitial. No ad server here: see stubs.AdServer. show puts the
 * placeholder up full screen in a dialog and uses the ad up: it is no longer ready. A tap on it
 * is a click; closing the dialog dismisses the ad.
 */
public class MoPubInterstitial {

	public interface InterstitialAdListener {

		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final Activity activity;
	private final String adUnitId;
	private final AdServer server;
	private InterstitialAdListener listener;
	private boolean ready = false;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.activity = activity;
		this.adUnitId = adUnitId;
		server = new AdServer(activity);
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/** No keywords are set here. */
	public String getKeywords() {
		return null;
	}

	public void load() {
		server.request(() -> {
			ready = true;
			listener.onInterstitialLoaded(this);
		}, () -> listener.onInterstitialFailed(this, MoPubErrorCode.NO_CONNECTION));
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		ready = false;
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(server.placeholder("MoPub", 0xFF00695C, 320, 480, v -> listener.onInterstitialClicked(this)),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.setOnDismissListener(d -> listener.onInterstitialDismissed(this));
		dialog.show();
		server.post(() -> listener.onInterstitialShown(this));
	}

	public void destroy() {
		server.cancel();
		ready = false;
		Log.d("MoPubInterstitial", "destroyed: " + adUnitId);
	}
}
