package jp.co.imobile.sdkads.android;

/** Stand-in for i-mobile's failure reasons: here only the want of a network. */
public enum FailNotificationReason {
	NETWORK_NOT_READY
}
