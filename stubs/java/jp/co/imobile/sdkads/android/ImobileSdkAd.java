package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import stubs.AdServer;

/**
 * Stand-in for i-mobile's SDK, inline 300x250 spots. No ad server here: see stubs.AdServer.
 * start loads a registered spot, showAd puts its view in the given layout, and activityDestory
 * drops every spot with what it still has to deliver.
 */
public final class ImobileSdkAd {

	private static final Map<String, Spot> SPOTS = new HashMap<>();

	private static final class Spot {
		AdServer server;
		FrameLayout view;
		ImobileSdkAdListener listener;
	}

	public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
		Spot spot = new Spot();
		spot.server = new AdServer(activity);
		spot.view = new FrameLayout(activity);
		SPOTS.put(spotId, spot);
	}

	public static void start(String spotId) {
		final Spot spot = SPOTS.get(spotId);
		spot.server.request(() -> {
			spot.view.removeAllViews();
			spot.view.addView(spot.server.placeholder("i-mobile", 0xFFD84315, 300, 250,
					v -> spot.listener.onAdCliclkCompleted()));
			spot.listener.onAdReadyCompleted();
		}, () -> spot.listener.onFailed(FailNotificationReason.NETWORK_NOT_READY));
	}

	public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
		SPOTS.get(spotId).listener = listener;
	}

	public static void showAd(Activity activity, String spotId, ViewGroup layout, boolean isNotAdjust) {
		layout.addView(SPOTS.get(spotId).view);
	}

	public static void activityDestory() {
		for (Map.Entry<String, Spot> spot : SPOTS.entrySet()) {
			spot.getValue().server.cancel();
			Log.d("ImobileSdkAd", "spot destroyed: " + spot.getKey());
		}
		SPOTS.clear();
	}
}
