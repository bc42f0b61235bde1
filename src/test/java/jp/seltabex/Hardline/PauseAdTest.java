/*
 * Checks the pause rect slot. After create and start it holds one unfilled AdGeneration view. A
 * resume followed at once by a pause leaves it unfilled. A resume that stays in effect while the
 * looper runs fills it with AdGeneration's ad, and a tap on that ad logs one adgeneration click.
 */
package jp.seltabex.Hardline;

import static jp.seltabex.Hardline.TestSupport.analyticsEvents;
import static jp.seltabex.Hardline.TestSupport.idle;
import static jp.seltabex.Hardline.TestSupport.placeholderIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** AdGeneration fills the pause slot, started on resume and paused on pause. */
@RunWith(RobolectricTestRunner.class)
public class PauseAdTest {

	@Test
	public void adGenerationStartsOnResumeStopsOnPauseAndItsClickIsTracked() {
		// Not resumed yet, so idling here shows the slot gets its view without any ad in it.
		ActivityController<VideoAdActivity> controller = Robolectric.buildActivity(VideoAdActivity.class).create().start();
		idle();
		assertEquals(1, RepActivity.pauseRectAdLayout.getChildCount());
		assertNull(placeholderIn(RepActivity.pauseRectAdLayout));

		// pausing drops the request that resuming made
		controller.resume().pause();
		idle();
		assertNull(placeholderIn(RepActivity.pauseRectAdLayout));

		// Resumed again, and this time the looper runs while resumed, so the request completes.
		controller.resume();
		idle();
		TextView ad = placeholderIn(RepActivity.pauseRectAdLayout);
		assertEquals("AdGeneration", ad.getText().toString());
		ad.performClick();
		assertEquals(Collections.singletonList("event: ad_click adtype=rect company=adgeneration"), analyticsEvents());
	}
}
