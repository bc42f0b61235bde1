package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad request: it carries nothing here. */
public final class AdRequest {

	/** The load failed for want of a network. */
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
