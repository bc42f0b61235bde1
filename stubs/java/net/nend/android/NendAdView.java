package net.nend.android;

import android.content.Context;
import android.widget.FrameLayout;

import stubs.AdServer;

/**
 * Stand-in for nend's ad view, a 300x250 rectangle spot. No ad server here: see stubs.AdServer.
 * Pausing it drops a pending load.
 */
public class NendAdView extends FrameLayout {

	private final AdServer server;
	private NendAdListener listener;

	public NendAdView(Context context, int spotId, String apiKey, boolean isAdjust) {
		super(context);
		server = new AdServer(context);
	}

	public void setListener(NendAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		server.request(() -> {
			removeAllViews();
			addView(server.placeholder("nend", 0xFF2E7D32, 300, 250, v -> listener.onClick(this)));
			listener.onReceiveAd(this);
		}, () -> listener.onFailedToReceiveAd(this));
	}

	public void pause() {
		server.cancel();
	}
}
