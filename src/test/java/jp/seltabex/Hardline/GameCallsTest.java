/*
 * Drives the static entry points that the game calls on RepActivity: sharing to Twitter, the store
 * review page, a URL and vibration. It also covers the key handlers and two helpers. Each test
 * gets a fresh VideoAdActivity from launch, and results are read back through Robolectric's
 * shadows of started intents, the vibrator and the file system.
 */
package jp.seltabex.Hardline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the game calls through JNI, and the keys. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

	private VideoAdActivity activity;

	@Before
	public void launch() {
		// setup() runs create, start and resume, so the activity the statics act on, and its slot
		// layouts, exist before each test calls them.
		activity = Robolectric.buildActivity(VideoAdActivity.class).setup().get();
	}

	@Test
	public void launchTwitterSendsTheMessageAsPlainText() {
		RepActivity.launchTwitter("My best score");
		// getNextStartedActivity pops the intent that startActivity recorded; null means nothing
		// was started.
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		assertEquals("My best score", sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void launchTwitterWithImageCopiesTheImageAndSendsItsUri() throws Exception {
		// Any bytes would do here: the test checks only a byte-for-byte copy, never decodes the
		// image.
		byte[] image = {(byte) 0xFF, (byte) 0xD8, 0, 1, 2, (byte) 0xFF, (byte) 0xD9};
		File shot = File.createTempFile("shot", ".jpeg");
		Files.write(shot.toPath(), image);

		RepActivity.launchTwitterWithImage("My best shot", shot.getPath());
		// The copy is expected in the public Pictures folder as bestshot.jpeg, whatever the source
		// file was called.
		File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bestshot.jpeg");
		assertArrayEquals(image, Files.readAllBytes(copy.toPath()));
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("image/jpeg", sent.getType());
		assertEquals("My best shot", sent.getStringExtra(Intent.EXTRA_TEXT));
		// The shared stream must be a file Uri of the copy, not of the temp file.
		assertEquals(Uri.fromFile(copy), sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void launchTwitterWithAnUnreadableImageSendsNothing() {
		// A source path that cannot be read must end the call before any intent is started.
		RepActivity.launchTwitterWithImage("My best shot", "/no/such/shot.jpeg");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void launchReviewOpensTheStorePageOfThisPackageInJapanese() {
		RepActivity.launchReview();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("play.google.com", opened.getData().getHost());
		assertEquals("jp.seltabex.Hardline", opened.getData().getQueryParameter("id"));
		assertEquals("ja", opened.getData().getQueryParameter("hl"));
	}

	@Test
	public void launchUrlOpensTheUrl() {
		RepActivity.launchUrl("https://example.com/news");
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("https://example.com/news"), opened.getData());
	}

	@Test
	public void vibrateVibratesBriefly() {
		RepActivity.vibrate();
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		// getMilliseconds gives the duration of the last vibrate call, expected to be 100 ms.
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void backShowsTheExitAdVolumeKeysGoOnAndOtherKeysAreConsumed() {
		// The ending rect slot starts hidden; back must reveal it and be consumed rather than
		// finish the activity.
		assertEquals(View.GONE, RepActivity.rectAdLayout.getVisibility());
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.VISIBLE, RepActivity.rectAdLayout.getVisibility());
		assertFalse(activity.isFinishing());

		KeyEvent volumeUp = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		// The test only requires onKeyDown to answer for volume up as onKeyUp does, whichever
		// answer that is, while MENU must be consumed.
		assertEquals(activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, volumeUp), activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volumeUp));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
	}

	@Test
	public void helpersGiveTheDensityBucketAndJapaneseInJapanOnly() {
		RuntimeEnvironment.setQualifiers("xhdpi");
		// Qualifiers apply to activities built afterwards, hence a new one; the xhdpi bucket is
		// 320 dpi.
		assertEquals(320, Robolectric.buildActivity(VideoAdActivity.class).setup().get().getDpi());

		Locale before = Locale.getDefault();
		try {
			Locale.setDefault(Locale.JAPAN);
			assertTrue(RepActivity.isLocaleJPN());
			// Only language ja with country JP counts: Locale.JAPANESE has no country, so it must
			// give false.
			Locale.setDefault(Locale.JAPANESE);
			assertFalse(RepActivity.isLocaleJPN());
			Locale.setDefault(Locale.US);
			assertFalse(RepActivity.isLocaleJPN());
		} finally {
			// The default locale is JVM-wide, so it is restored in finally to keep it from leaking
			// into later tests.
			Locale.setDefault(before);
		}
	}
}
