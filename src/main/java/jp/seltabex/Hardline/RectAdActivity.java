/*
 * Places rectangle ads from several networks into three overlay frames laid over the activity's
 * content: an ending frame near the top, a splash frame near the bottom and a pause frame near the
 * top. onCreate builds the frames, then asks AdMob for the ending and splash slots and
 * AdGeneration for the pause slot. When a slot's ad fails, its listener hands that slot to the
 * next network: AdMob, then Facebook, then Nend, then Imobile, where the chain stops. Static
 * flags, shared by every instance in the process, let each network fill each slot at most once. A
 * load in the splash slot sets a static flag that other code reads through getCanAdRectSplashShow.
 */
package jp.seltabex.Hardline;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

/**
 * Adds the ad slots on top of SplashAdActivity's lifecycle; me and the three frame fields are used
 * here without being declared, so they come from that superclass.
 */
public class RectAdActivity extends SplashAdActivity
{
	private static final String TAG = "RectAdActivity";
	private static final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	private static final int MP = ViewGroup.LayoutParams.MATCH_PARENT;

	/**
	 * One flag per network and slot, set before the request is made, so a later call for the same
	 * pair does nothing even if the first request failed. Being static, they outlive the activity,
	 * so a recreated instance builds new frames but requests no ads for slots already flagged.
	 */
	private static boolean mShowRectAdEndingNend = false;
	private static boolean mShowRectAdEndingImobile = false;
	private static boolean mShowRectAdEndingGoogle = false;
	private static boolean mShowRectAdEndingFacebook = false;
	private static boolean mShowRectAdSplashNend = false;
	private static boolean mShowRectAdSplashImobile = false;
	private static boolean mShowRectAdSplashGoogle = false;
	private static boolean mShowRectAdSplashFacebook = false;
	private static boolean mShowRectAdPauseAdGeneration = false;

	/**
	 * Set true by the load callback of whichever network fills the splash slot; nothing in this
	 * class sets it back to false.
	 */
	private static boolean mCanAdRectSplashShow = false;

	/**
	 * Kept so onDestroy can release the Facebook views; static, so they are not tied to the
	 * instance that created them.
	 */
	private static AdView mFacebookRectAdEnding = null;
	private static AdView mFacebookRectAdSplash = null;

	/**
	 * Stays null in any instance created after the pause slot's flag was already set, which is why
	 * onResume, onPause and the retry check it before use.
	 */
	private ADG mAdg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		Log.d( TAG,  "onCreate" );

		// The frames must exist before any network adds its view into them, so this runs before
		// the ad requests.
		initFrameLayouts();
		initRectAdGoogle();
		initRectAdGeneration();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
    	// Releases the Imobile SDK state and any Facebook views before the superclass teardown.
    	ImobileSdkAd.activityDestory();
    	if( mFacebookRectAdEnding != null )
    	{
    		mFacebookRectAdEnding.destroy();
    	}
    	if( mFacebookRectAdSplash != null )
    	{
    		mFacebookRectAdSplash.destroy();
    	}

		// ここでsuper
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null when this instance never created the AdGeneration view.
        if( mAdg != null )
        {
        	mAdg.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if( mAdg != null )
        {
		    mAdg.pause();
        }
    }

    private void initFrameLayouts(){
		// 画面サイズ
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

		{
			// 終了時用やつ
			FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(WC, WC);
			adParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			// Margins are in dp scaled by density: at density 2.0 this gives 120 px from the top,
			// the splash frame gets 180 px from the bottom and the pause frame 20 px from the top.
			int topMargin = (int) (60.0f * metrics.density);
			adParams.setMargins(0, topMargin, 0, 0);
			// Added with addContentView so the frame overlays the existing layout; it starts GONE,
			// so ads load into it without being displayed.
			rectAdLayout = new FrameLayout( me );
			me.addContentView(rectAdLayout, adParams);
			rectAdLayout.setVisibility(View.GONE);
		}
		{
			// スプラッシュ広告用やつ
			FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(WC, WC);
			adParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			int bottomMargin = (int) (90.0f * metrics.density);
			adParams.setMargins(0, 0, 0, bottomMargin);
			splashRectAdLayout = new FrameLayout( me );
			me.addContentView(splashRectAdLayout, adParams);
			splashRectAdLayout.setVisibility(View.GONE);
		}
		{
			// ポーズ広告用やつ
			FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(WC, WC);
			adParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			int topMargin = (int) (10.0f * metrics.density);
			adParams.setMargins(0, topMargin, 0, 0);
			pauseRectAdLayout = new FrameLayout( me );
			me.addContentView(pauseRectAdLayout, adParams);
			pauseRectAdLayout.setVisibility(View.GONE);
		}
    }

    //========================================================================
	//
	//	Nend
	//
	//========================================================================

    private void initRectAdNend(){
    	showRectAdNendEnding();
    	showRectAdNendSplash();
    }

    private void showRectAdNendEnding()
    {
		if( !mShowRectAdEndingNend )
		{
			mShowRectAdEndingNend = true;
			// This spot ID must match the number the listener in showRectAdNend checks, since the
			// listener picks the slot by that number.
			final int SPOT_ID = 658397;
			final String API_KEY = "YOUR_NEND_ENDING_API_KEY";
			showRectAdNend( SPOT_ID, API_KEY, rectAdLayout );
		}
    }

    private void showRectAdNendSplash()
    {
		if( !mShowRectAdSplashNend )
		{
			mShowRectAdSplashNend = true;
			final int SPOT_ID = 856389;
			final String API_KEY = "YOUR_NEND_SPLASH_API_KEY";
			showRectAdNend( SPOT_ID, API_KEY, splashRectAdLayout );
		}
    }

    private void showRectAdNend( final int pSpotID, String pApiKey, FrameLayout layout ){
		final NendAdView nendAdView = new NendAdView( getApplicationContext(), pSpotID, pApiKey, true);
		nendAdView.setListener(new NendAdListener() {
			@Override
			public void onReceiveAd(NendAdView nendAdView) {
				Log.d(TAG, "Nend onReceiveAd");
				// Only the splash spot marks the splash as ready; an ending load just logs.
				if( pSpotID == 856389 )
				{
					mCanAdRectSplashShow = true;
				}
			}

			@Override
			public void onFailedToReceiveAd(NendAdView nendAdView) {
				Log.d(TAG, "Nend onFailedToReceiveAd");

				// Pauses the failed view, which stays attached to its frame, then passes the slot
				// to Imobile; any other spot ID ends the chain here.
				nendAdView.pause();

                if( pSpotID == 658397 )
                {
                	showRectAdImobileEnding();
                }
                else if( pSpotID == 856389 )
                {
                	showRectAdImobileSplash();
                }
			}

			@Override
			public void onDismissScreen(NendAdView nendAdView) {
				Log.d(TAG, "Nend onDismissScreen");
			}

			@Override
			public void onClick(NendAdView nendAdView) {
				Log.d(TAG, "Nend onClick");
		    	// Clicks are reported with the rect ad type and this network's resource; each
		    	// network's listener does the same with its own.
		    	AnalyticsActivity.sendAdTracking(
		    			R.string.tracking_event_param_value_adtype_rect,
		    			R.string.tracking_event_param_value_company_nend );
			}
		});

		// 受信開始
		nendAdView.loadAd();
        // Views stack in the frame: a fallback network adds its view beside the failed one rather
        // than replacing it.
        layout.addView(nendAdView);
    }

	//========================================================================
	//
	//	Imobile
	//
	//========================================================================

	private void initRectAdImobile()
	{
		showRectAdImobileEnding();
		showRectAdImobileSplash();
	}

	/**
	 * Same once-only guard as the other networks, keyed by slot.
	 */
	private void showRectAdImobileEnding()
	{
		if( !mShowRectAdEndingImobile )
		{
			mShowRectAdEndingImobile = true;
			final String SPOT_ID = "YOUR_IMOBILE_ENDING_SPOT_ID";
			showRectAdImobile( SPOT_ID, rectAdLayout );
		}
	}

	private void showRectAdImobileSplash()
	{
		if( !mShowRectAdSplashImobile )
		{
			mShowRectAdSplashImobile = true;
			final String SPOT_ID = "YOUR_IMOBILE_SPLASH_SPOT_ID";
			showRectAdImobile( SPOT_ID, splashRectAdLayout );
		}
	}

	/**
	 * Registration and start must come before the listener and showAd, which use the same spot ID.
	 */
	private void showRectAdImobile( final String pSpotID, final FrameLayout pFrameLayout )
	{
		// 登録
		ImobileSdkAd.registerSpotInline(me, "YOUR_IMOBILE_PUBLISHER_ID", "YOUR_IMOBILE_MEDIA_ID", pSpotID );

		// 開始
		ImobileSdkAd.start(pSpotID);

		// 広告結果リスナーを登録
		ImobileSdkAd.setImobileSdkAdListener(pSpotID, new ImobileSdkAdListener(){
			@Override
			public void onAdReadyCompleted() {
				Log.d(TAG, "IMobile onAdReadyCompleted.");
				if( pSpotID == "YOUR_IMOBILE_SPLASH_SPOT_ID" )
				{
					mCanAdRectSplashShow = true;
				}
			}
			@Override
			public void onFailed(FailNotificationReason reason) {
				// Failure only logs: Imobile is the last network in the fallback chain, so the
				// slot is left as it is.
				Log.d(TAG, "IMobile onFailed: " + reason);
			}
			@Override
			public void onAdCliclkCompleted() {
				Log.d(TAG, "IMobile onAdCliclkCompleted.");
		    	AnalyticsActivity.sendAdTracking(
		    			R.string.tracking_event_param_value_adtype_rect,
		    			R.string.tracking_event_param_value_company_imobile );
			}
		});

		// 広告表示
		ImobileSdkAd.showAd( this, pSpotID, pFrameLayout, true);
	}

	//========================================================================
	//
	//	Google
	//
	//========================================================================

    private void initRectAdGoogle()
    {
    	// Ending is requested before splash; both slots try AdMob first.
    	showRectAdGoogleEnding();
    	showRectAdGoogleSplash();
    }

    private void showRectAdGoogleEnding()
    {
		if( !mShowRectAdEndingGoogle )
		{
			mShowRectAdEndingGoogle = true;
			showRectAdGoogle( "YOUR_ADMOB_ENDING_UNIT_ID", rectAdLayout );
		}
    }

    private void showRectAdGoogleSplash()
    {
		if( !mShowRectAdSplashGoogle )
		{
			mShowRectAdSplashGoogle = true;
			showRectAdGoogle( "YOUR_ADMOB_SPLASH_UNIT_ID", splashRectAdLayout );
		}
    }

	/**
	 * Builds a medium rectangle AdMob view in the given frame; on failure the listener hands the
	 * same slot to Facebook, chosen by the unit ID string.
	 */
	private void showRectAdGoogle( final String pUnitId, final FrameLayout pFrameLayout )
	{
		// Google
    	final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView( this );
    	adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
    	adView.setAdUnitId( pUnitId );

    	// 管理用frameLayoutにAdをセット
    	pFrameLayout.addView(adView);

		// リクエスト発行
    	AdRequest	request = new AdRequest.Builder().build();
	    adView.loadAd(request);
    	adView.setAdListener(new AdListener() {
    		@Override
    		public void onAdLoaded() {
    			Log.d( TAG,  "Google onAdLoaded : " + pUnitId + ". Adapter class name: " + adView.getMediationAdapterClassName() );
				if( pUnitId == "YOUR_ADMOB_SPLASH_UNIT_ID" )
				{
					mCanAdRectSplashShow = true;
				}
    		}

    		@Override
    		public void onAdFailedToLoad(int errorCode) {
    			Log.d( TAG,  "Google onAdFailedToLoad : " + pUnitId + ", ErrorCode: " + errorCode);

                if( pUnitId == "YOUR_ADMOB_ENDING_UNIT_ID" )
                {
                	showRectAdFacebookEnding();
                }
                else if( pUnitId == "YOUR_ADMOB_SPLASH_UNIT_ID" )
                {
                	showRectAdFacebookSplash();
                }
    		}

    		@Override
    		public void onAdOpened() {
    			Log.d( TAG,  "Google onAdOpened : " + pUnitId );
    		}

    		@Override
    		public void onAdLeftApplication() {
    			Log.d( TAG,  "Google onAdLeftApplication : " + pUnitId );
    	    	// The click count is sent when the ad sends the user out of the app, not when the
    	    	// ad opens.
    	    	AnalyticsActivity.sendAdTracking(
    	    			R.string.tracking_event_param_value_adtype_rect,
    	    			R.string.tracking_event_param_value_company_google );
    		}

    		@Override
    		public void onAdClosed() {
    			Log.d( TAG,  "Google onAdClosed : " + pUnitId );
    		}
    	});
	}

	//========================================================================
	//
	//	AdGeneration
	//
	//========================================================================

	private void initRectAdGeneration()
	{
		showRectAdGenerationPause();
	}

	private void showRectAdGenerationPause()
	{
		// Guard keeps the AdGeneration view to one per process, so mAdg is assigned at most once.
		if( !mShowRectAdPauseAdGeneration )
		{
			mShowRectAdPauseAdGeneration = true;
			final String LOCATION_ID = "YOUR_ADG_LOCATION_ID";
			showRectAdGeneration( LOCATION_ID, pauseRectAdLayout );
		}
	}

	/**
	 * Stores the view in mAdg, which onResume and onPause drive; a second call would replace that
	 * reference, which the once-only flag prevents.
	 */
	private void showRectAdGeneration( final String pLocationId, final FrameLayout pFrameLayout )
	{
		mAdg = new ADG( this );
		mAdg.setLocationId( pLocationId );
		mAdg.setAdFrameSize(ADG.AdFrameSize.RECT);
		mAdg.setAdListener(new ADGListener() {
			@Override
			public void onReceiveAd() {
				Log.d(TAG, "Received an ad: " + pLocationId);
			}

			@Override
			public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
				Log.d(TAG, "Failed to receive an ad: " + pLocationId + ", ErrorCode: " + code );
				// Limit, no-connection and no-ad errors end the attempt; any other code calls
				// start again at once, so repeated errors of that kind keep retrying.
				switch (code) {
				case EXCEED_LIMIT:
				case NEED_CONNECTION:
				case NO_AD:
					// これらのエラーでは再試行しない
					break;

				default:
					// それ以外は再試行
					if( mAdg != null )
					{
						mAdg.start();
					}
					break;
				}
			}

			@Override
			public void onClickAd() {
				Log.d(TAG, "Did click ad: " + pLocationId);
		    	AnalyticsActivity.sendAdTracking(
		    			R.string.tracking_event_param_value_adtype_rect,
		    			R.string.tracking_event_param_value_company_adgeneration );
			}
		});
		// No start is called here; loading begins when onResume runs after onCreate and starts
		// mAdg.
		pFrameLayout.addView( mAdg );
	}

	//========================================================================
	//
	//	Facebook
	//
	//========================================================================

	private void initRectAdFacebook()
	{
		showRectAdFacebookEnding();
		showRectAdFacebookSplash();
	}

	private void showRectAdFacebookEnding()
	{
		if( !mShowRectAdEndingFacebook )
		{
			mShowRectAdEndingFacebook = true;
			final String PLACEMENT_ID = "YOUR_FACEBOOK_ENDING_PLACEMENT_ID";
			// The returned view is kept in the static field so onDestroy can destroy it.
			mFacebookRectAdEnding = showRectAdFacebook( PLACEMENT_ID, rectAdLayout );
		}
	}

	private void showRectAdFacebookSplash()
	{
		if( !mShowRectAdSplashFacebook )
		{
			mShowRectAdSplashFacebook = true;
			final String PLACEMENT_ID = "YOUR_FACEBOOK_SPLASH_PLACEMENT_ID";
			// Same as the ending slot, but in the bottom frame; this slot's load is what sets the
			// splash-ready flag.
			mFacebookRectAdSplash = showRectAdFacebook( PLACEMENT_ID, splashRectAdLayout );

		}
	}

	/**
	 * Uses a 320x50 banner rather than a rectangle, unlike the other networks. Returns the view,
	 * for onDestroy to destroy.
	 */
	private AdView showRectAdFacebook( final String pPlacementId, final FrameLayout pFrameLayout )
	{
		// バナーを生成
		final AdView adView = new AdView( this, pPlacementId, com.facebook.ads.AdSize.BANNER_320_50);

		// 管理用frameLayoutにAdをセット
		pFrameLayout.addView(adView);

		// On error the slot moves on to Nend through its once-only method, so a Nend slot already
		// tried is not requested again.
		com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {

			@Override
			public void onError(Ad ad, AdError error) {
				Log.d( TAG,  "Facebook onError : " + pPlacementId + ", Error : " + error);

				if( pPlacementId == "YOUR_FACEBOOK_ENDING_PLACEMENT_ID" )
				{
					showRectAdNendEnding();
				}
				else if( pPlacementId == "YOUR_FACEBOOK_SPLASH_PLACEMENT_ID" )
				{
					showRectAdNendSplash();
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.d( TAG, "Facebook onAdLoaded : " + pPlacementId );
				if( pPlacementId == "YOUR_FACEBOOK_SPLASH_PLACEMENT_ID" )
				{
					mCanAdRectSplashShow = true;
				}
			}

			@Override
			public void onAdClicked(Ad ad) {
				Log.d( TAG,  "Facebook onAdClicked : " + pPlacementId );
		    	AnalyticsActivity.sendAdTracking(
		    			R.string.tracking_event_param_value_adtype_rect,
		    			R.string.tracking_event_param_value_company_facebook );
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				Log.d( TAG,  "Facebook onLoggingImpression : " + pPlacementId );
			}
		};
		// The listener is set before loadAd, so callbacks from this request reach it.
		adView.setAdListener(adListener);
		adView.loadAd();
		return adView;
	}

	/**
	 * Read-only access for other classes; it reports whether any splash-slot ad has loaded since
	 * the process started, not whether one is on screen now.
	 */
	public static boolean getCanAdRectSplashShow(){
		Log.d( TAG,  "canCanAdRectSplashShow" );
		return mCanAdRectSplashShow;
	}
}
