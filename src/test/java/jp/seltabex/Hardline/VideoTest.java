package jp.seltabex.Hardline;

import static jp.seltabex.Hardline.TestSupport.idle;
import static jp.seltabex.Hardline.TestSupport.logs;
import static jp.seltabex.Hardline.TestSupport.setOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The MoPub rewarded video and its reports to the native game. */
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

		// the network drops while the next video plays: the load after its close fails, and
		// nothing is shown until a later load fills
		assertTrue(VideoAdActivity.showAdVideo());
		shadowOf(Looper.getMainLooper()).runOneTask();
		setOnline(false);
		idle();
		assertFalse(VideoAdActivity.getIsVideoAvailable());
		assertFalse(VideoAdActivity.showAdVideo());
		setOnline(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VideoAdActivity.VIDEO_AD_RELOAD_DELAY_MS));
		assertTrue(VideoAdActivity.getIsVideoAvailable());

		// a video that fails to play: the game is told the show ended unshown, and another loads
		setOnline(false);
		assertTrue(VideoAdActivity.showAdVideo());
		idle();
		List<String> reports = logs("game");
		assertEquals("didVideoAdShowFinish(false)", reports.get(reports.size() - 1));
		assertFalse(VideoAdActivity.getIsVideoAvailable());

		setOnline(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VideoAdActivity.VIDEO_AD_RELOAD_DELAY_MS));
		assertTrue(VideoAdActivity.getIsVideoAvailable());
	}
}
