package com.socdm.d.adgeneration;

import android.content.Context;
import android.widget.FrameLayout;

import stubs.AdServer;

/**
 * Stand-in for AdGeneration's ad view. No ad server here: see stubs.AdServer. start requests an
 * ad, pause drops a request still pending; a load without a network fails with NEED_CONNECTION.
 */
public class ADG extends FrameLayout {

	public enum AdFrameSize {
		RECT(300, 250);

		final int width;
		final int height;

		AdFrameSize(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	private final AdServer server;
	private AdFrameSize adFrameSize;
	private ADGListener listener;

	public ADG(Context context) {
		super(context);
		server = new AdServer(context);
	}

	/** The location id only names the slot to the ad server, which is not here. */
	public void setLocationId(String locationId) {
	}

	public void setAdFrameSize(AdFrameSize adFrameSize) {
		this.adFrameSize = adFrameSize;
	}

	public void setAdListener(ADGListener listener) {
		this.listener = listener;
	}

	public void start() {
		server.request(() -> {
			removeAllViews();
			addView(server.placeholder("AdGeneration", 0xFF6A1B9A, adFrameSize.width, adFrameSize.height,
					v -> listener.onClickAd()));
			listener.onReceiveAd();
		}, () -> listener.onFailedToReceiveAd(ADGConsts.ADGErrorCode.NEED_CONNECTION));
	}

	public void pause() {
		server.cancel();
	}
}
