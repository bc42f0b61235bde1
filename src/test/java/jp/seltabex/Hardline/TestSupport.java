package jp.seltabex.Hardline;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the tests share: the main looper, logcat, the device's network. */
final class TestSupport {

	private TestSupport() {
	}

	/** Lets the main looper run until it has nothing left: the SDKs' results arrive. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper's tasks one at a time until done holds. */
	static void runUntil(BooleanSupplier done) {
		while (!done.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	/** The placeholder of the network that filled an ad slot, or null. */
	static TextView placeholderIn(ViewGroup slot) {
		for (int i = 0; i < slot.getChildCount(); i++) {
			ViewGroup network = (ViewGroup) slot.getChildAt(i);
			if (network.getChildCount() > 0) {
				return (TextView) network.getChildAt(0);
			}
		}
		return null;
	}

	/** The messages logged under tag, oldest first. */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The analytics events logged, as "event: name key=value ..." with the keys sorted. */
	static List<String> analyticsEvents() {
		return logs("FirebaseAnalytics");
	}

	static void setOnline(boolean online) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}
}
