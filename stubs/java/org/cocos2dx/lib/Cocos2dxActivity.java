package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the cocos2d-x engine's activity. There is no renderer and so no GL thread here:
 * GL-thread work runs on the main looper. Like the engine, onCreate loads the game's native
 * library named by the activity's meta-data android.app.lib_name.
 */
public class Cocos2dxActivity extends Activity {

	private static Context sContext = null;
	private final Handler mGLThreadHandler = new Handler(Looper.getMainLooper());

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		try {
			ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
			System.loadLibrary(info.metaData.getString("android.app.lib_name"));
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public void runOnGLThread(Runnable runnable) {
		mGLThreadHandler.post(runnable);
	}
}
