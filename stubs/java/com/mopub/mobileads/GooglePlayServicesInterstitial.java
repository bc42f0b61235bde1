package com.mopub.mobileads;

import android.os.Bundle;

import com.mopub.common.MediationSettings;

/** Stand-in for MoPub's adapter of Google interstitials: only its mediation settings are used. */
public final class GooglePlayServicesInterstitial {

	public static final class GooglePlayServicesMediationSettings extends MediationSettings {
		public GooglePlayServicesMediationSettings(Bundle extras) {
			super(extras);
		}
	}
}
