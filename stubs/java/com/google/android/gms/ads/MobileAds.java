package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for Google Mobile Ads (old API), which is not here: initialisation is logged. */
public class MobileAds {

	public static void initialize(Context context, String applicationId) {
		Log.d("MobileAds", "initialize: " + applicationId);
	}
}
