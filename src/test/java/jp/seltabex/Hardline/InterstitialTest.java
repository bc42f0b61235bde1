/*
 * Checks the interstitial path of showAdSplash(1). A loaded MoPub interstitial shows as a dialog.
 * A second call while that ad is used up keeps the same dialog, and a tap logs one mopub click.
 * Dismissing starts a new load, which a third call shows in a new dialog.
 */
package jp.seltabex.Hardline;

import static jp.seltabex.Hardline.TestSupport.analyticsEvents;
import static jp.seltabex.Hardline.TestSupport.idle;
import static jp.seltabex.Hardline.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** showAdSplash shows the MoPub interstitial when it is ready. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

	/**
	 * Counting this line counts loads: one at launch, one after the dismissal.
	 */
	private static final String LOADED = "MoPub interstitial onInterstitialLoaded : null";

	@Test
	public void showAdSplashShowsReadyInterstitialDropsRequestWhenNotReadyAndLoadsAgainAfterDismissal() {
		Robolectric.buildActivity(VideoAdActivity.class).setup();
		SplashAdActivity.showAdSplash(1);
		idle();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertTrue(logs("SplashAdActivity").contains("MoPub interstitial onInterstitialShown : null"));

		// the shown ad is used up: a request before the next load is dropped
		SplashAdActivity.showAdSplash(1);
		assertSame(ad, ShadowDialog.getLatestDialog());

		((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertEquals(Collections.singletonList("event: ad_click adtype=interstitial company=mopub"), analyticsEvents());

		ad.dismiss();
		// Idling lets the dismissal's callback run and start the next load.
		idle();
		assertEquals(2, Collections.frequency(logs("SplashAdActivity"), LOADED));
		SplashAdActivity.showAdSplash(1);
		idle();
		assertNotSame(ad, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
