package jp.seltabex.Hardline;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Adds Firebase Analytics: a click on any network's ad is logged as one event.
 */
public class AnalyticsActivity extends RepActivity {

	/**
	 * Logs one ad click event; both ids are string resources, resolved through me.
	 * @param adTypeResId the ad type, e.g. R.string.tracking_event_param_value_adtype_rect
	 * @param companyResId the ad network, e.g. R.string.tracking_event_param_value_company_google
	 */
	public static void sendAdTracking(int adTypeResId, int companyResId) {
		Bundle params = new Bundle();
		params.putString(me.getString(R.string.tracking_event_param_key_adtype), me.getString(adTypeResId));
		params.putString(me.getString(R.string.tracking_event_param_key_company), me.getString(companyResId));
		FirebaseAnalytics.getInstance(me).logEvent(me.getString(R.string.tracking_event_name_ad_click), params);
	}
}
