package com.mopub.mobileads;

import android.os.Bundle;

import com.mopub.common.MediationSettings;

/** Stand-in for MoPub's adapter of Google banners: only its mediation settings are used. */
public final class GooglePlayServicesBanner {

	public static final class GooglePlayServicesMediationSettings extends MediationSettings {
		public GooglePlayServicesMediationSettings(Bundle extras) {
			super(extras);
		}
	}
}
