package com.mopub.common;

import android.os.Bundle;

/** Stand-in for MoPub's settings of a mediated network: the extras handed to its requests. */
public abstract class MediationSettings {

	private final Bundle extras;

	protected MediationSettings(Bundle extras) {
		this.extras = extras;
	}

	@Override
	public String toString() {
		return getClass().getName() + ": " + extras;
	}
}
