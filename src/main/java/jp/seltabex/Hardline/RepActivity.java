/*
 * Base cocos2d-x activity that sets up the screen, volume keys and ad SDKs in onCreate, and offers
 * static helpers to open links, share text or an image, open the store page and vibrate. onCreate
 * stores the instance in the static me, and the launch, share, review and vibrate helpers all go
 * through me, so they must not run before the first onCreate. Orientation is read once into the
 * static isPortrait. MoPub starts asynchronously, and its completion listener calls the
 * overridable didMoPubSDKInitialized, where extending code starts its own ad loads. onCreate,
 * onPause, onResume, onStop and onDestroy each pass the lifecycle event on to MoPub.
 */
package jp.seltabex.Hardline;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MobileAds;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.GooglePlayServicesBanner;
import com.mopub.mobileads.GooglePlayServicesInterstitial;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Holds the state shared by all static helpers: the activity instance, the orientation flag, the
 * ad container layouts and the ad unit identifiers.
 */
public class RepActivity extends Cocos2dxActivity {

	// Logcatタグ
	private static final String TAG = "RepActivity";
	
	// アクティビティ
	protected static Cocos2dxActivity me;
	
	// 表示方向
	protected static Boolean isPortrait = true;
	
	// 各種広告用
	protected static FrameLayout bannerAdLayout = null;
	protected static FrameLayout rectAdLayout = null;
	protected static FrameLayout pauseRectAdLayout = null;
	protected static FrameLayout splashRectAdLayout = null;
	protected static FrameLayout houseBannerAdLayout = null;
	
	// Nend
	protected final String NEND_API_KEY = "YOUR_NEND_API_KEY";
	protected final String NEND_INTERSTITIAL_API_KEY = "YOUR_NEND_INTERSTITIAL_API_KEY";
	protected final String NEND_RECT_API_KEY = "YOUR_NEND_RECT_API_KEY";
	protected final String NEND_RECT_SPLASH_API_KEY = "YOUR_NEND_RECT_SPLASH_API_KEY";
	protected static final int NEND_SPOT_ID = 0;
	protected static final int NEND_INTERSTITIAL_SPOT_ID = 0;
	protected static final int NEND_RECT_SPOT_ID = 0;
	protected static final int NEND_RECT_SPLASH_SPOT_ID = 0;
	
	// i-mobile
	protected final String IMOBILE_PUBLISHER_ID = "YOUR_IMOBILE_PUBLISHER_ID";
	protected final String IMOBILE_MEDIA_ID = "YOUR_IMOBILE_MEDIA_ID";
	protected static final String IMOBILE_SPOT_ID_INTERSTITIAL = "YOUR_IMOBILE_SPOT_ID_INTERSTITIAL";
	protected final String IMOBILE_SPOT_ID_BANNER = "YOUR_IMOBILE_SPOT_ID_BANNER";
	protected final String IMOBILE_SPOT_ID_RECTANGLE = "YOUR_IMOBILE_SPOT_ID_RECTANGLE";
	protected final String IMOBILE_SPOT_ID_RECTANGLE_SPLASH = "YOUR_IMOBILE_SPOT_ID_RECTANGLE_SPLASH";
	
	// Google Admob
	protected final String GOOGLE_AD_APPLICATION_ID = "YOUR_ADMOB_APPLICATION_ID";
	protected final String GOOGLE_AD_BANNER_UNIT_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
	protected final String GOOGLE_AD_RECTANGLE_UNIT_ID = "YOUR_ADMOB_RECTANGLE_UNIT_ID";
	protected final String GOOGLE_AD_RECTANGLE_SPLASH_UNIT_ID = "YOUR_ADMOB_RECTANGLE_SPLASH_UNIT_ID";
	protected final String GOOGLE_AD_INTERSTITIAL_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	protected final String GOOGLE_AD_INTERSTITIAL_START_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_START_UNIT_ID";
	protected final String GOOGLE_AD_HOUSE_BANNER_UNIT_ID = "YOUR_ADMOB_HOUSE_BANNER_UNIT_ID";
	protected final String GOOGLE_AD_VIDEO_UNIT_ID = "YOUR_ADMOB_VIDEO_UNIT_ID";
	
	// Adgeneration
	protected final String ADGENERATION_RECTANGLE_LOCATION_ID = "YOUR_ADGENERATION_RECTANGLE_LOCATION_ID";

	// Facebook Ads
	protected final String FACEBOOK_AD_BANNER_PLACEMENT_ID = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
	protected final String FACEBOOK_AD_RECTANGLE_PLACEMENT_ID = "YOUR_FACEBOOK_RECTANGLE_PLACEMENT_ID";
	protected final String FACEBOOK_AD_RECTANGLE_SPLASH_PLACEMENT_ID = "YOUR_FACEBOOK_RECTANGLE_SPLASH_PLACEMENT_ID";
	protected final String FACEBOOK_AD_INTERSTITIAL_PLACEMENT_ID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
	protected final String FACEBOOK_AD_INTERSTITIAL_START_PLACEMENT_ID = "YOUR_FACEBOOK_INTERSTITIAL_START_PLACEMENT_ID";
	
	// Mopub
	protected final String MOPUB_AD_BANNER_UNIT_ID = "YOUR_MOPUB_BANNER_UNIT_ID";
	protected final String MOPUB_AD_RECTANGLE_UNIT_ID = "YOUR_MOPUB_RECTANGLE_UNIT_ID";
	protected final String MOPUB_AD_RECTANGLE_SPLASH_UNIT_ID = "YOUR_MOPUB_RECTANGLE_SPLASH_UNIT_ID";
	protected final String MOPUB_AD_INTERSTITIAL_UNIT_ID = "YOUR_MOPUB_INTERSTITIAL_UNIT_ID";
	/**
	 * Static, unlike the other MoPub ids, so that static methods with no activity instance can
	 * read it.
	 */
	protected static final String MOPUB_AD_VIDEO_UNIT_ID = "YOUR_MOPUB_VIDEO_UNIT_ID";

	//--------------------------------------------------------------------------------------------
	// Activity Life Cycle
	//--------------------------------------------------------------------------------------------
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super runs first so the base activity's setup is done before the window, display and
		// decor view are used below.
		super.onCreate(savedInstanceState);
		
		// インスタンス取得
		me = this;
		
		// 表示の方向を取得
        WindowManager wm = getWindowManager();
        Display disp = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();

        disp.getMetrics( metrics );
        Log.d(TAG, "Rotation:" + disp.getRotation());
        // Rotation is measured from the device's natural orientation. Here 0 and 180 degrees set
        // isPortrait to true, and 90 or 270 set it to false. For example, a phone turned on its
        // side reports ROTATION_90, which gives false. The flag is set only here, once per
        // onCreate.
        if (disp.getRotation() == Surface.ROTATION_0) {
            Log.d(TAG, "Rotation constant: 0 degree rotation (natural orientation)");
            isPortrait = true;
        }
        else if (disp.getRotation() == Surface.ROTATION_90) {
            Log.d(TAG, "Rotation constant: 90 degree rotation");
            isPortrait = false;
        }
        else if (disp.getRotation() == Surface.ROTATION_180) {
            Log.d(TAG, "Rotation constant: 180 degree rotation");
            isPortrait = true;
        }
        else if (disp.getRotation() == Surface.ROTATION_270) {
            Log.d(TAG, "Rotation constant: 270 degree rotation");
            isPortrait = false;
        }
		
        // 音量をメディアに設定する
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
		// ナビゲーションバーを隠す
		hideNavigatinBar();
		
		// AdMob initialize
        MobileAds.initialize(this, GOOGLE_AD_APPLICATION_ID);
    
        // MoPub initialize (Google メディエーションには非パーソナライズ広告を指定)
		Bundle extraBundle = new Bundle();
		// The same bundle is given to both the banner and the interstitial mediation settings
		// below, so both Google adapters receive the same extra.
		extraBundle.putString("npa", "1");
		
        // SDK initialisation is tied to the banner unit id. The other MoPub units are only created
        // or loaded later, from the ready hook.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(MOPUB_AD_BANNER_UNIT_ID)
                .withMediationSettings(
                    new GooglePlayServicesBanner.GooglePlayServicesMediationSettings(extraBundle),
                    new GooglePlayServicesInterstitial.GooglePlayServicesMediationSettings(extraBundle))
                .build();
    
        // The initialisation is asynchronous, so onCreate returns before the listener runs. Ads
        // that need the SDK must therefore start from didMoPubSDKInitialized, not from onCreate.
        MoPub.initializeSdk(this, sdkConfiguration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                didMoPubSDKInitialized();
            }
        });
        
		// activity ライフサイクル取得用
		MoPub.onCreate(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Each forwarded callback runs after super, so MoPub follows the same activity it was
		// given in MoPub.onCreate.
		MoPub.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MoPub.onDestroy(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MoPub.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MoPub.onResume(this);
	}

	//--------------------------------------------------------------------------------------------
	// EventListener
	//--------------------------------------------------------------------------------------------
	
	protected void didMoPubSDKInitialized() {
		// The base version only logs. Overriding code calls super first and then starts its own ad
		// work.
		Log.d("RepActivity", "didMoPubSDKInitialized");
	}
	
	//--------------------------------------------------------------------------------------------
	// Interaction with Cocos2d-x
	//--------------------------------------------------------------------------------------------
	
    public static void launchUrl(String adurl)
    {
    	// The string opens in whatever app handles ACTION_VIEW for its scheme, for example a
    	// browser for an http address. me must already have been set by onCreate.
    	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(adurl));
    	me.startActivity(i);
    }
    
    public static void launchTwitter(String message) {
    	
        try {
            // Any app that accepts text/plain can receive the message. A failure such as no
            // matching app is only logged, and the caller sees nothing.
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            me.startActivity(intent);
            
        } catch (Exception e) {
            
            Log.d("fail to launch Twitter", "Error");
        }
    }
    
    /**
     * 画像を共有用ディレクトリにコピーし、メッセージと一緒に送信インテントで共有する
     * @param tweetMessage message to be posted
     * @param filePath file path of the image
     */
	public static void launchTwitterWithImage(final String tweetMessage, final String filePath) {
		
		Log.d("debug", "launchTwitterWithImage");

		// Reading, copying and sharing all run later on the UI thread through me. The caller
		// returns at once and gets no result.
		me.runOnUiThread(new Runnable() {
			public void run() {
				
				// 画像取得
				byte[] imageData;
				try {
					// If the source file cannot be read, the error is logged and nothing is
					// shared.
					imageData = readFileToByte(filePath);
				} catch (Exception e) {
					Log.e("Debug", e.getMessage());
					return;
				}
				
				// 画像保存用ディレクトリ生成
				File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				
				// Because the name is fixed, each share overwrites the same file in the public
				// Pictures directory.
				File imageFile = new File(dir,"bestshot.jpeg");
				
				// mkdir is tried only when the target file does not exist yet, and it creates only
				// the last level of the path.
				if(!imageFile.exists()){
					dir.mkdir();
				}
				
				// 画像保存
				try(FileOutputStream fos = new FileOutputStream(imageFile)){
					// try-with-resources closes the stream even when the write fails. After a
					// failure the method returns without sharing.
					fos.write(imageData);
				}catch(Exception e){
					Log.e("Debug", e.getMessage());
					return;
				}

				// The intent points at the copy in Pictures through a file: URI, not at the
				// original filePath.
				Uri uri = Uri.fromFile(imageFile);
				
				try {
					// The text and the image travel together as EXTRA_TEXT and EXTRA_STREAM with
					// type image/jpeg, so an app that accepts JPEG shares receives both.
					final Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_TEXT, tweetMessage);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					intent.setType("image/jpeg");
					me.startActivity(intent);
				} catch (Exception e) {
					Log.d("fail to launch Twitter", "Error");
				}
			}
		});
	}
	
	/**
	 * Reads the whole file one byte per read call. read returns 1 while bytes remain and -1 at the
	 * end, so a 3-byte file loops three times and the fourth read ends the loop. An empty file
	 * gives an empty array, and open or read errors go to the caller.
	 */
	private static byte[] readFileToByte(String filePath) throws Exception {
		byte[] b = new byte[1];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try (FileInputStream fis = new FileInputStream(filePath)) {
			while ((fis.read(b)) > 0) {
			    baos.write(b);
			}
		}
		// Closing a ByteArrayOutputStream keeps its data, so toByteArray still returns every byte
		// written.
		baos.close();
		return baos.toByteArray();
	}

	public static void launchReview() {
		
	    String packageName = getContext().getPackageName();
	    // The store details address is built from this app's package name, with the language
	    // parameter fixed to Japanese. For example, package a.b gives id=a.b&hl=ja.
	    String uriString = String.format("https://play.google.com/store/apps/details?id=%s&hl=ja", packageName);
	    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
	    me.startActivity(i);
	}
	
	public static void showAd() {
		
	}

	public static void vibrate() {
		// Vibrates for 100 milliseconds using the system vibrator service reached through me.
		Vibrator vibrator = (Vibrator) me.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(100);
	}

    //--------------------------------------------------------------------------------------------
	// Utility methods
	//--------------------------------------------------------------------------------------------
	
    protected int getDpi()
    {
    	// densityDpi is the density bucket rather than the exact physical dpi. For example, an
    	// xxhdpi screen gives 480.
    	DisplayMetrics metrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	return metrics.densityDpi;
    }
    
    protected static boolean isLocaleJPN() {
    	
		Locale locale = Locale.getDefault();
		boolean isLocaleJPN = false;
		
		// Locale.JAPAN is ja_JP, and equals also compares variant and script. So a default of
		// plain ja, or ja with any other region, returns false.
		if (locale.equals(Locale.JAPAN)) {
			// 日本の場合の処理
			isLocaleJPN = true;
		}
		
		return isLocaleJPN;
    }
    
    /**
     * ナビゲーションバーを隠す
     */
	protected void hideNavigatinBar() {
		int visibility = 0;

		// The flags are chosen by API level. IMMERSIVE_STICKY exists from API 19 and the
		// FULLSCREEN UI flag from API 16, so older devices only hide the navigation bar. With the
		// sticky flag, a swipe shows the bars briefly before they hide again.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	// パターン 1 (API 19)
        	visibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | 
        			View.SYSTEM_UI_FLAG_FULLSCREEN | 
        			View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		} else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// パターン 2 (API 16)
			visibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
		} else {
			// パターン 3
			visibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
		
		// The flags are set on the window's decor view, so they apply to the whole activity.
		// onCreate calls this once.
		View decor = getWindow().getDecorView();
		decor.setSystemUiVisibility(visibility);
    }
}
