/*
 * Adds full-screen ads to the activity: AppLovin is initialised once per process, a MoPub
 * interstitial is built after the MoPub SDK reports ready, and the back key reveals rectAdLayout
 * as an exit ad. The interstitial lives in a static field that the static show methods read, so
 * showMoPubInterstitialAd has nothing to show until didMoPubSDKInitialized has built it. After
 * each dismissal the listener reloads the same object, keeping one ad ready for the next show.
 */
package jp.seltabex.Hardline;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class SplashAdActivity extends BannerAdActivity {

	// Logcatタグ
	private static final String TAG = "SplashAdActivity";
	
	// 全面広告
	private static boolean mInitializeInterstitialAds = false;
	private static com.facebook.ads.InterstitialAd mFacebookInterstitialAd = null;
	private static InterstitialAd mGoogleInterstitialAd = null;
	private static MoPubInterstitial mMoPubInterstitialAd = null;

	//--------------------------------------------------------------------------------------------
	// Activity Life Cycle
	//--------------------------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 全面広告初期化
		if (mInitializeInterstitialAds == false) {
			// The static flag outlives activity recreation, so AppLovin is initialised only on the
			// first onCreate in the process.
			mInitializeInterstitialAds = true;

			AppLovinSdk.initializeSdk(this);
		}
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
	protected void onDestroy() {
		// 破棄
		if (mFacebookInterstitialAd != null) {
			// Both ad objects are released before the base teardown in super.onDestroy runs.
			mFacebookInterstitialAd.destroy();
		}
		
		if (mMoPubInterstitialAd != null) {
			mMoPubInterstitialAd.destroy();
		}

		super.onDestroy();
	}
	
	//--------------------------------------------------------------------------------------------
	// Event Handler
	//--------------------------------------------------------------------------------------------
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The base handler always runs first. Volume keys then return the base onKeyUp result for
		// the same event, and every other key, back included, reports the event handled with true.
		super.onKeyDown(keyCode, event);

		// 音量キーはキーアップの結果を返す
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			return super.onKeyUp(keyCode, event);
		}
		
		// back キーが押されたら終了広告表示
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitAd();
		}
		
		return true;
	}

	//--------------------------------------------------------------------------------------------
	// MoPub SDK
	//--------------------------------------------------------------------------------------------

	@Override
	protected void didMoPubSDKInitialized() {
		super.didMoPubSDKInitialized();

		// The interstitial is created only here, once the SDK reports ready, because it needs the
		// initialised SDK.
		initAdMoPubInterstitial();
	}

	//--------------------------------------------------------------------------------------------
	// インタースティシャル広告
	//--------------------------------------------------------------------------------------------

	public static void showAdSplash(int randCount) {
		
		// With randCount 3, rand is 0, 1 or 2, so the MoPub ad is attempted about one time in
		// three. A randCount of 0 or 1 keeps rand at 0, so the ad is always attempted.
		int rand = 0;
		if (randCount > 1) {
			rand = (int) (Math.random() * randCount);
		}
				
		Log.d(TAG, "showAdSplash:" + randCount + ", " + rand);

		if (rand == 0) {
			// MoPub
			showMoPubInterstitialAd();
		}
	}
	
	public static void showExitAd() {

		Log.d(TAG, "showExitAd");
		me.runOnUiThread(new Runnable() {
			public void run() {
				// This runs on the UI thread because views may only change there. It relies on
				// rectAdLayout having been set up before the back key is pressed.
				rectAdLayout.setVisibility(View.VISIBLE);
			}
		});
	}
	
	//-----------------------------------------------------------------
	// MoPub
	//-----------------------------------------------------------------
	
	private void initAdMoPubInterstitial() {
		// One interstitial is built for the interstitial unit id and kept in the static field for
		// the static show method.
		mMoPubInterstitialAd = new MoPubInterstitial(this, MOPUB_AD_INTERSTITIAL_UNIT_ID);
		mMoPubInterstitialAd.load();

		mMoPubInterstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
			
			@Override
			public void onInterstitialLoaded(MoPubInterstitial interstitial) {
				Log.d(TAG, "MoPub interstitial onInterstitialLoaded : " + interstitial.getKeywords());
			}
  
			@Override
			public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
				Log.d(TAG, "MoPub interstitial onInterstitialFailed : " + interstitial.getKeywords() + ", ErrorCode : " + errorCode.toString());
			}
  
			@Override
			public void onInterstitialShown(MoPubInterstitial interstitial) {
				Log.d(TAG, "MoPub interstitial onInterstitialShown : " + interstitial.getKeywords());
			}
  
			@Override
			public void onInterstitialClicked(MoPubInterstitial interstitial) {
				Log.d(TAG, "MoPub interstitial onInterstitialClicked : " + interstitial.getKeywords());
				// Clicks are sent to analytics as an interstitial from MoPub, passed as string
				// resource ids.
				AnalyticsActivity.sendAdTracking(R.string.tracking_event_param_value_adtype_interstitial,
												 R.string.tracking_event_param_value_company_mopub);
			}
  
			@Override
			public void onInterstitialDismissed(MoPubInterstitial interstitial) {
				Log.d(TAG, "MoPub interstitial onInterstitialDismissed : " + interstitial.getKeywords());
				// Reloading on dismiss makes the same object ready again for the next
				// showMoPubInterstitialAd.
				interstitial.load();
			}
		});
	}
	
	public static void showMoPubInterstitialAd() {
		Log.d(TAG, "showMoPubInterstitialAd");
		me.runOnUiThread(new Runnable() {
			public void run() {
				try {
					// isReady stops a show before a load has finished. Any exception is logged and
					// not rethrown.
					if (mMoPubInterstitialAd.isReady()) {
						mMoPubInterstitialAd.show();
					}
				}
				catch(Exception e) {
					Log.v(TAG, e.getMessage());
				}
			}
		});
	}
}
