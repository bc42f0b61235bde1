package jp.seltabex.Hardline;

import static jp.seltabex.Hardline.TestSupport.analyticsEvents;
import static jp.seltabex.Hardline.TestSupport.idle;
import static jp.seltabex.Hardline.TestSupport.logs;
import static jp.seltabex.Hardline.TestSupport.placeholderIn;
import static jp.seltabex.Hardline.TestSupport.runUntil;
import static jp.seltabex.Hardline.TestSupport.setOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import net.nend.android.NendAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Without a network: the rect slots fall through Google, Facebook, nend and i-mobile;
 * AdGeneration is not retried on NEED_CONNECTION; destroying the activity destroys the i-mobile
 * and Facebook views and the MoPub interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class FallThroughTest {

	@Test
	public void rectSlotsFallThroughWhileOfflineAndAreDestroyedWithTheActivity() {
		setOnline(false);
		ActivityController<VideoAdActivity> controller = Robolectric.buildActivity(VideoAdActivity.class).create().start().resume();
		// offline until nend has failed the ending slot; the splash slot's nend request still waits
		runUntil(() -> RepActivity.rectAdLayout.getChildCount() == 4);
		assertFalse(RectAdActivity.getCanAdRectSplashShow());
		setOnline(true);
		idle();

		assertTrue(RepActivity.rectAdLayout.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
		assertTrue(RepActivity.rectAdLayout.getChildAt(1) instanceof com.facebook.ads.AdView);
		assertTrue(RepActivity.rectAdLayout.getChildAt(2) instanceof NendAdView);
		TextView ending = placeholderIn(RepActivity.rectAdLayout);
		assertEquals("i-mobile", ending.getText().toString());
		assertEquals(3, RepActivity.splashRectAdLayout.getChildCount());
		TextView splash = placeholderIn(RepActivity.splashRectAdLayout);
		assertEquals("nend", splash.getText().toString());
		assertTrue(RectAdActivity.getCanAdRectSplashShow());

		ending.performClick();
		splash.performClick();
		assertEquals(Arrays.asList("event: ad_click adtype=rect company=imobile", "event: ad_click adtype=rect company=nend"),
				analyticsEvents());

		// AdGeneration failed once, for want of a connection, and was not asked again
		assertEquals(1, Collections.frequency(logs("RectAdActivity"),
				"Failed to receive an ad: YOUR_ADG_LOCATION_ID, ErrorCode: NEED_CONNECTION"));
		assertFalse(logs("RectAdActivity").contains("Received an ad: YOUR_ADG_LOCATION_ID"));

		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("AdView destroyed: YOUR_FACEBOOK_ENDING_PLACEMENT_ID",
				"AdView destroyed: YOUR_FACEBOOK_SPLASH_PLACEMENT_ID"), logs("AudienceNetwork"));
		assertEquals(Collections.singletonList("spot destroyed: YOUR_IMOBILE_ENDING_SPOT_ID"), logs("ImobileSdkAd"));
		assertEquals(Collections.singletonList("destroyed: YOUR_MOPUB_INTERSTITIAL_UNIT_ID"), logs("MoPubInterstitial"));
	}
}
