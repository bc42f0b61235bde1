/*
 * Builder collects an ad unit id and mediation settings, which stay an empty array unless given;
 * toString prints both.
 */
package com.mopub.common;

import java.util.Arrays;

/** Stand-in for MoPub's SDK configuration: an ad unit id and the mediation settings. */
public final class SdkConfiguration {

	private final String adUnitId;
	private final MediationSettings[] mediationSettings;

	private SdkConfiguration(String adUnitId, MediationSettings[] mediationSettings) {
		this.adUnitId = adUnitId;
		this.mediationSettings = mediationSettings;
	}

	@Override
	public String toString() {
		return adUnitId + " " + Arrays.toString(mediationSettings);
	}

	public static final class Builder {

		private final String adUnitId;
		private MediationSettings[] mediationSettings = new MediationSettings[0];

		public Builder(String adUnitId) {
			this.adUnitId = adUnitId;
		}

		public Builder withMediationSettings(MediationSettings... mediationSettings) {
			this.mediationSettings = mediationSettings;
			return this;
		}

		public SdkConfiguration build() {
			return new SdkConfiguration(adUnitId, mediationSettings);
		}
	}
}
