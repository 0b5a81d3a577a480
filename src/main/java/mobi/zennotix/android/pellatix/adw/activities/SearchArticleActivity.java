package mobi.zennotix.android.pellatix.adw.activities;

/**
 * {@link ArticleActivity} opened from the search results.
 *
 * Navigating up simply finishes this activity instead of creating the parent.
 */
public class SearchArticleActivity extends ArticleActivity {

	/**
	 * Final, so subclasses keep finishing instead of creating the parent.
	 */
	@Override
	protected final void navigateUp() {
		finish();
	}
}
