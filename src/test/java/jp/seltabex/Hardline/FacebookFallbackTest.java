/*
 * Checks the fallback from Google to Facebook. The network stays down until Facebook has failed
 * the ending slot, then comes back. The splash rect slot should then show Facebook's ad after
 * Google's failed view, and a tap on it should log one ad click for facebook.
 */
package jp.seltabex.Hardline;

import static jp.seltabex.Hardline.TestSupport.analyticsEvents;
import static jp.seltabex.Hardline.TestSupport.idle;
import static jp.seltabex.Hardline.TestSupport.placeholderIn;
import static jp.seltabex.Hardline.TestSupport.runUntil;
import static jp.seltabex.Hardline.TestSupport.setOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Facebook fills the splash slot after Google fails it. */
@RunWith(RobolectricTestRunner.class)
public class FacebookFallbackTest {

	@Test
	public void facebookFillsSplashSlotAfterGoogleFailsAndItsClickIsTracked() {
		// Offline first, so the first networks asked for each slot fail their loads.
		setOnline(false);
		Robolectric.buildActivity(VideoAdActivity.class).create().start().resume();
		// offline until Facebook has failed the ending slot; the splash slot's Facebook request still waits
		runUntil(() -> RepActivity.rectAdLayout.getChildCount() == 3);
		// Going online before idling lets the requests still waiting succeed: nend's for the
		// ending slot and Facebook's for the splash slot.
		setOnline(true);
		idle();

		assertEquals("nend", placeholderIn(RepActivity.rectAdLayout).getText().toString());
		// Two children: Google's failed view, then Facebook's filled one.
		assertEquals(2, RepActivity.splashRectAdLayout.getChildCount());
		TextView splash = placeholderIn(RepActivity.splashRectAdLayout);
		assertEquals("Facebook", splash.getText().toString());
		assertTrue(RectAdActivity.getCanAdRectSplashShow());

		splash.performClick();
		// Events are logged with their params sorted by key, so adtype comes before company.
		assertEquals(Collections.singletonList("event: ad_click adtype=rect company=facebook"), analyticsEvents());
	}
}
