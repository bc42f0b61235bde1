package jp.seltabex.Hardline;

/**
 * Link of the activity chain between RectAdActivity and VideoAdActivity.
 */
public class RankingActivity extends RectAdActivity {
}
