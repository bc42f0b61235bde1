/*
 * Manages a MoPub rewarded video and tells native code about its state on the GL thread. The
 * listener is registered and the first load requested once the SDK is ready. isVideoAdLoaded is
 * set on load success and cleared on a failed load and when showAdVideo requests a show, so a
 * second showAdVideo before the next load success returns false. Load success, completion,
 * playback error and close reach native code through the call...InGLThread wrappers, which post
 * the native calls through me.runOnGLThread. A close or a playback error loads the next video, and
 * a failed load retries after thirty seconds.
 */
package jp.seltabex.Hardline;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.Set;

public class VideoAdActivity extends RankingActivity {

	private static final String TAG = "VideoAdActivity";
	
	// リワードビデオ
	private static boolean isVideoAdInited = false;
	/**
	 * Set only by a load success, and cleared by a failed load or a show request. showAdVideo
	 * reads it through getIsVideoAvailable.
	 */
	private static boolean isVideoAdLoaded = false;
	// ロード失敗後、再ロードするまでの待ち時間
	static final long VIDEO_AD_RELOAD_DELAY_MS = 30 * 1000;
	private MoPubRewardedVideoListener mRewardedVideoListener = null;

	//--------------------------------------------------------------------------------------------
	// Activity Life Cycle
	//--------------------------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	}
	
	//-----------------------------------------------------------
	// OverriderdMethods
	//-----------------------------------------------------------
	
	@Override
	protected void didMoPubSDKInitialized() {
		super.didMoPubSDKInitialized();

		// The static flag means the listener is registered and the first load requested only once
		// per process, even if the ready hook runs again for a new activity.
		if (!isVideoAdInited) {
			isVideoAdInited = true;
			initVideoAdMoPub();
		}
	}
	
	//--------------------------------------------------------------------------------------------
	// Video reward ad
	//--------------------------------------------------------------------------------------------
	
	/**
	 * MoPubのリワードビデオを初期化する
	 */
	private void initVideoAdMoPub() {
		
		Log.d(TAG, "initVideoAdMoPub");
		
		// リスナーを設定する
		mRewardedVideoListener = new MoPubRewardedVideoListener() {
			
			// ロード成功時
			@Override
			public void onRewardedVideoLoadSuccess(String adUnitId) {
				Log.d(TAG, "VideoAd onRewardedVideoLoadSuccess.");
				
				// 使えるようにリワードビデオのフラグをon
				isVideoAdLoaded = true;
				
				// The flag is set before native code is told, so a showAdVideo call made in
				// response to the notice sees true.
				callReportVideoAdAvailableInGLThread();
		    }

			// ロード失敗時
		    @Override
		    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
		    	Log.d(TAG, "VideoAd onRewardedVideoLoadFailure : " + errorCode.toString() + ".");
		    	
				// A failure clears the flag and requests a new load after a delay, so the video
				// becomes available again once an ad fills.
				isVideoAdLoaded = false;
				// The retry is posted on the main looper after VIDEO_AD_RELOAD_DELAY_MS, which is
				// 30 * 1000 = 30000 ms.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						loadVideoAdMoPub();
					}
				}, VIDEO_AD_RELOAD_DELAY_MS);
		    }

		    @Override
		    public void onRewardedVideoStarted(String adUnitId) {
		    	Log.d(TAG, "VideoAd onRewardedVideoStarted.");
		    }

		    @Override
		    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
		    	Log.d(TAG, "VideoAd onRewardedVideoPlaybackError : " + errorCode.toString() + ".");
		    	// The show ended without the video: native code is told so, and another video loads.
		    	callDidVideoAdShowFinishInGLThread(false);
		    	loadVideoAdMoPub();
		    }
		    
		    @Override
		    public void onRewardedVideoClicked(String adUnitId) {
		    	Log.d(TAG, "VideoAd onRewardedVideoClicked.");
		    }
		    
		    @Override
		    public void onRewardedVideoClosed(String adUnitId) {
		    	Log.d(TAG, "VideoAd onRewardedVideoClosed.");
		    	// The close is reported before the reload request, so native code receives it
		    	// while isVideoAdLoaded is still false.
		    	callReportVideoAdClosedInGLThread();
		    	
		    	loadVideoAdMoPub();
		    }

		    @Override
		    public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
		    	Log.d(TAG, "VideoAd onRewardedVideoCompleted.");
		    	// didVideoAdShowFinish is sent with true from here, and with false on a playback
		    	// error. A video closed before completion triggers only reportVideoAdClosed.
		    	callDidVideoAdShowFinishInGLThread(true);
		    }
		};

		// リスナーを登録する
		MoPubRewardedVideos.setRewardedVideoListener(mRewardedVideoListener);
		
		// リワードビデオをロード
		loadVideoAdMoPub();
	}
	
	/**
	 * Static so that the delayed retry and the listener callbacks can call it. Success or failure
	 * arrives later through the registered listener.
	 */
	private static void loadVideoAdMoPub() {
		// リワードビデオ準備
		MoPubRewardedVideos.loadRewardedVideo(MOPUB_AD_VIDEO_UNIT_ID);
	}
	
	//--------------------------------------------------------------------------------------------
	// Activity Life Cycle
	//--------------------------------------------------------------------------------------------
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	//--------------------------------------------------------------------------------------------
	// リワードビデオ広告
	//--------------------------------------------------------------------------------------------
	
	public static boolean showAdVideo() {
		

		boolean isShown = false;
		// The flag is cleared before the UI-thread post, so a true return means a show was
		// requested, not that the video played. The outcome arrives later through the listener.
		if (VideoAdActivity.getIsVideoAvailable()) {
			
			// 使えなくする
			isVideoAdLoaded = false;

			// 処理
			me.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// リワードビデオを表示（１回見終わるとロードが切れている）
						MoPubRewardedVideos.showRewardedVideo(MOPUB_AD_VIDEO_UNIT_ID);
					}
					catch(Exception e) {
						// A failed show request is only logged. The flag stays cleared until a
						// later load succeeds.
						Log.v(TAG, e.getMessage());
					}
				}
			});
			
			// 表示リクエストが正しく動いた
			isShown = true;
		}
		
		return isShown;
	}
	
	public static boolean getIsVideoAvailable() {
		return isVideoAdLoaded;
	}

	//-----------------------------------------------------------------
	// JNI Interface
	//-----------------------------------------------------------------
	
	public static void callReportVideoAdAvailableInGLThread() {
		
		// The native method is called on the cocos2d-x GL thread rather than on the thread where
		// the ad listener fires.
		me.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				reportVideoAdAvailable();
			}
		});
	}

	public static void callDidVideoAdShowFinishInGLThread(final boolean isShown) {
		
		me.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				didVideoAdShowFinish(isShown);
			}
		});
	}

	public static void callReportVideoAdClosedInGLThread() {
		
		me.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				reportVideoAdClosed();
			}
		});
	}

	//--------------------------------------------------------------------------------------------
	// JNI methods
	//--------------------------------------------------------------------------------------------	

	/**
	 * 広告が読み込み済みになったことを通知する
	 */
	public static native void reportVideoAdAvailable();
	
	/**
	 * 広告終了後に呼ばれる
	 */
	public static native void didVideoAdShowFinish(boolean isShown);

	/**
	 * 広告が閉じられたことを通知する
	 */
	public static native void reportVideoAdClosed();
}
