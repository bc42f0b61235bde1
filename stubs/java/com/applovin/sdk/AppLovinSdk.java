package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the AppLovin SDK, which is not here: initialisation is logged. */
public final class AppLovinSdk {

	public static void initializeSdk(Context context) {
		Log.d("AppLovinSdk", "initializeSdk");
	}
}
