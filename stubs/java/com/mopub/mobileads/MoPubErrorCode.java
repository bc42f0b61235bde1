package com.mopub.mobileads;

/**
 * Stand-in for MoPub's error codes: a load without a network, a show with nothing loaded, a
 * video that fails to play.
 */
public enum MoPubErrorCode {
	NO_CONNECTION,
	VIDEO_NOT_AVAILABLE,
	VIDEO_PLAYBACK_ERROR
}
