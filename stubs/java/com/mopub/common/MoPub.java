package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the MoPub SDK's entry point, which is not here: initialisation finishes on the
 * main looper, and each lifecycle step it is told of is logged.
 */
public final class MoPub {

	private static final String TAG = "MoPub";

	/** The application, for the stand-ins that are handed no context (rewarded videos). */
	public static Context sApplicationContext = null;

	public static void initializeSdk(Context context, SdkConfiguration configuration,
			final SdkInitializationListener listener) {
		sApplicationContext = context.getApplicationContext();
		Log.d(TAG, "initializeSdk: " + configuration);
		new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
	}

	public static void onCreate(Activity activity) {
		Log.d(TAG, "onCreate: " + activity.getLocalClassName());
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause: " + activity.getLocalClassName());
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume: " + activity.getLocalClassName());
	}

	public static void onStop(Activity activity) {
		Log.d(TAG, "onStop: " + activity.getLocalClassName());
	}

	public static void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy: " + activity.getLocalClassName());
	}
}
