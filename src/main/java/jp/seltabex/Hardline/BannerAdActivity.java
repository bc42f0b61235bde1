package jp.seltabex.Hardline;

/**
 * Link of the activity chain between AnalyticsActivity and SplashAdActivity.
 */
public class BannerAdActivity extends AnalyticsActivity {
}
