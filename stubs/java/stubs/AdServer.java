package stubs;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad networks' servers, which are not here; the ad SDK stand-ins share it.
 * A request fails when the device has no connected network, else it fills with a placeholder:
 * one plain view in the network's colour with its name, at the size asked, that takes taps.
 * Results are posted to the main looper, never delivered inside the call.
 */
public final class AdServer {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AdServer(Context context) {
		this.context = context;
	}

	/** Posts one request: fill runs when the device has a connected network, else fail. */
	public void request(final Runnable fill, final Runnable fail) {
		post(() -> (isOnline() ? fill : fail).run());
	}

	/** Posts a result to the main looper. */
	public void post(Runnable result) {
		handler.post(result);
	}

	/** Drops what this server still has to deliver. */
	public void cancel() {
		handler.removeCallbacksAndMessages(null);
	}

	private boolean isOnline() {
		ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/** The filled ad: the network's name on its colour, widthDp x heightDp; a tap runs onTap. */
	public View placeholder(String network, int color, int widthDp, int heightDp, View.OnClickListener onTap) {
		float density = context.getResources().getDisplayMetrics().density;
		TextView view = new TextView(context);
		view.setText(network);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(color);
		view.setLayoutParams(new FrameLayout.LayoutParams((int) (widthDp * density), (int) (heightDp * density)));
		view.setOnClickListener(onTap);
		return view;
	}
}
