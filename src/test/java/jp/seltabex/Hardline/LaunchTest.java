/*
 * Launches the manifest's launcher activity and checks its start-up. It must be VideoAdActivity,
 * become RepActivity.me, run in portrait with music volume and hidden navigation, and keep its
 * three rect slots hidden. Each SDK is initialised, and lifecycle calls are passed on to MoPub.
 * Once the looper idles, MoPub's ready callback loads the interstitial and the rewarded video, and
 * the game is told a video is available. A second activity in the same process must not initialise
 * AppLovin or the video again.
 */
package jp.seltabex.Hardline;

import static jp.seltabex.Hardline.TestSupport.idle;
import static jp.seltabex.Hardline.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher activity starts, and MoPub's ready callback loads its ads. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherStartsAndMoPubReadyLoadsInterstitialAndVideoOncePerProcess() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(VideoAdActivity.class.getName(), launch.getComponent().getClassName());

		ActivityController<VideoAdActivity> controller = Robolectric.buildActivity(VideoAdActivity.class, launch).setup();
		VideoAdActivity activity = controller.get();
		assertSame(activity, RepActivity.me);
		assertTrue(RepActivity.isPortrait);
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		// A nonzero result after masking means the hide-navigation flag is set on the decor view.
		assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		for (View slot : Arrays.asList(RepActivity.rectAdLayout, RepActivity.splashRectAdLayout, RepActivity.pauseRectAdLayout)) {
			assertEquals(View.GONE, slot.getVisibility());
		}
		// MobileAds is initialised once, giving one log line.
		assertEquals(1, logs("MobileAds").size());
		assertEquals(Collections.singletonList("initializeSdk"), logs("AppLovinSdk"));
		// Entry 0 of the MoPub log is its initialisation; the checks require npa=1 in the Google
		// mediation settings for both banner and interstitial.
		String moPubInit = logs("MoPub").get(0);
		assertTrue(moPubInit, moPubInit.contains("GooglePlayServicesBanner$GooglePlayServicesMediationSettings: Bundle[{npa=1}]"));
		assertTrue(moPubInit, moPubInit.contains("GooglePlayServicesInterstitial$GooglePlayServicesMediationSettings: Bundle[{npa=1}]"));
		// Entries 1 and 2 are the lifecycle calls passed on to MoPub, in order.
		assertEquals(Arrays.asList("onCreate: VideoAdActivity", "onResume: VideoAdActivity"), logs("MoPub").subList(1, 3));

		// Loads are checked only after idle, because their results arrive through the main looper.
		idle();
		assertTrue(logs("RepActivity").contains("didMoPubSDKInitialized"));
		assertTrue(logs("SplashAdActivity").contains("MoPub interstitial onInterstitialLoaded : null"));
		assertTrue(VideoAdActivity.getIsVideoAvailable());
		assertEquals(Collections.singletonList("reportVideoAdAvailable()"), logs("game"));

		controller.pause().stop();
		assertEquals(Arrays.asList("onPause: VideoAdActivity", "onStop: VideoAdActivity"), logs("MoPub").subList(3, 5));

		// a second activity in the same process initialises AppLovin and the video no more
		Robolectric.buildActivity(VideoAdActivity.class).setup();
		idle();
		assertEquals(1, logs("AppLovinSdk").size());
		assertEquals(1, Collections.frequency(logs("VideoAdActivity"), "initVideoAdMoPub"));
		// Two interstitial loads in all: the second activity loads its own, while AppLovin's init
		// and initVideoAdMoPub stay at one each.
		assertEquals(2, Collections.frequency(logs("SplashAdActivity"), "MoPub interstitial onInterstitialLoaded : null"));
	}
}
