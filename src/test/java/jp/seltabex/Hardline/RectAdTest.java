/*
 * Checks that, with a network, Google alone fills both the ending and the splash rect slot at
 * launch, and that the splash slot is then marked showable. Tapping the ending ad logs one google
 * click. A second activity in the same process adds no network view to either slot.
 */
package jp.seltabex.Hardline;

import static jp.seltabex.Hardline.TestSupport.analyticsEvents;
import static jp.seltabex.Hardline.TestSupport.placeholderIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With a network: Google fills the ending and splash rect slots. */
@RunWith(RobolectricTestRunner.class)
public class RectAdTest {

	@Test
	public void googleFillsEndingAndSplashSlotsOncePerProcessAndItsClickIsTracked() {
		Robolectric.buildActivity(VideoAdActivity.class).setup();

		// One child per slot: Google filled it, so no later network was tried.
		assertEquals(1, RepActivity.rectAdLayout.getChildCount());
		assertEquals(1, RepActivity.splashRectAdLayout.getChildCount());
		assertEquals("Google", placeholderIn(RepActivity.splashRectAdLayout).getText().toString());
		assertTrue(RectAdActivity.getCanAdRectSplashShow());

		TextView ending = placeholderIn(RepActivity.rectAdLayout);
		assertEquals("Google", ending.getText().toString());
		ending.performClick();
		assertEquals(Collections.singletonList("event: ad_click adtype=rect company=google"), analyticsEvents());

		// each network is asked at most once a process
		Robolectric.buildActivity(VideoAdActivity.class).setup();
		// Zero children: no network is asked again for the second activity's slots.
		assertEquals(0, RepActivity.rectAdLayout.getChildCount());
		assertEquals(0, RepActivity.splashRectAdLayout.getChildCount());
	}
}
