/*
 * Holds an error's code and message, which only toString shows, with no getErrorCode or
 * getErrorMessage as Audience Network's AdError has.
 */
package com.facebook.ads;

/** Stand-in for Facebook Audience Network's load error. */
public final class AdError {

	public static final AdError NETWORK_ERROR = new AdError(1000, "Network Error");

	private final int code;
	private final String message;

	public AdError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public String toString() {
		return code + " " + message;
	}
}
