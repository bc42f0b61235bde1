package jp.seltabex.Hardline;

import static jp.seltabex.Hardline.TestSupport.idle;
import static jp.seltabex.Hardline.TestSupport.logs;
import static jp.seltabex.Hardline.TestSupport.setOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the MoPub rewarded video and its reports to the native game. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Test
	public void rewardedVideoShowsWhenLoadedReportsToTheGameAndLoadsAgain() {
		Robolectric.buildActivity(VideoAdActivity.class).setup();
		assertTrue(VideoAdActivity.getIsVideoAvailable());

		assertTrue(VideoAdActivity.showAdVideo());
		assertFalse(VideoAdActivity.getIsVideoAvailable());
		idle();
		assertEquals(Arrays.asList("reportVideoAdAvailable()", "didVideoAdShowFinish(true)", "reportVideoAdClosed()",
				"reportVideoAdAvailable()"), logs("game"));
		assertTrue(VideoAdActivity.getIsVideoAvailable());

		// without a network the load after the next close fails: nothing to show
		setOnline(false);
		assertTrue(VideoAdActivity.showAdVideo());
		idle();
		assertFalse(VideoAdActivity.getIsVideoAvailable());
		assertFalse(VideoAdActivity.showAdVideo());
	}
}
