package com.mopub.mobileads;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import stubs.AdServer;

/**
 * Stand-in for MoPub's rewarded videos. No ad server here: see stubs.AdServer. A loaded video,
 * once shown, reports started, completed and closed, and is then used up; showing a video that is
 * not loaded, or with no connected network to play it from, reports a playback error.
 */
public final class MoPubRewardedVideos {

	private static final Set<String> LOADED = new HashSet<>();
	private static MoPubRewardedVideoListener sListener = null;

	private static AdServer server() {
		return new AdServer(MoPub.sApplicationContext);
	}

	public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
		sListener = listener;
	}

	public static void loadRewardedVideo(final String adUnitId) {
		server().request(() -> {
			LOADED.add(adUnitId);
			sListener.onRewardedVideoLoadSuccess(adUnitId);
		}, () -> sListener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_CONNECTION));
	}

	public static void showRewardedVideo(final String adUnitId) {
		if (!LOADED.remove(adUnitId)) {
			server().post(
					() -> sListener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE));
			return;
		}
		server().request(() -> {
			sListener.onRewardedVideoStarted(adUnitId);
			sListener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
			sListener.onRewardedVideoClosed(adUnitId);
		}, () -> sListener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_PLAYBACK_ERROR));
	}
}
