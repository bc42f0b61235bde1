package jp.co.imobile.sdkads.android;

/** Stand-in for i-mobile's ad listener. */
public interface ImobileSdkAdListener {

	void onAdReadyCompleted();

	void onFailed(FailNotificationReason reason);

	void onAdCliclkCompleted();
}
