/*
 * Shows an article picked either from a deep-link URI or from intent extras. It hosts
 * ArticleFragment for one article or ArticlesFragment for several, in R.id.framelayout under the
 * tag "TagArticlesFragment". onCreate binds views through ButterKnife, makes the toolbar and logo
 * fully transparent and calls showArticle, and onNewIntent runs showArticle again for a new link
 * or ID array. The listener callbacks fade the toolbar and logo in and record positions in the
 * result intent, while onBackPressed asks the hosted fragment's canGoBack before leaving.
 * ArticleActivityBuilder writes the extras that showArticle reads.
 */
package mobi.zennotix.android.pellatix.adw.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.FloatRange;
import androidx.fragment.app.Fragment;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.twitter.sdk.android.tweetui.ak;

import mobi.zennotix.android.common.app.fragments.FragmentLauncher;
import mobi.zennotix.android.pellatix.adw.enums.tracking.TrackingCategory;
import mobi.zennotix.android.pellatix.adw.fragments.ArticleFragment;
import mobi.zennotix.android.pellatix.adw.fragments.ArticlesFragment;
import mobi.zennotix.android.pellatix.adw.listeners.ArticleListener;
import mobi.zennotix.android.pellatix.adw.listeners.ArticleSelectionListener;
import mobi.zennotix.android.pellatix.adw.listeners.ArticlesListFragmentCallback;
import mobi.zennotix.android.pellatix.adw.interfaces.ArticlesRefreshable;
import mobi.zennotix.android.pellatix.adw.models.newsfeed.items.ArticleSource;
import mobi.zennotix.android.pellatix.adw.utils.ArticleOpener;
import mobi.zennotix.android.pellatix.adw.utils.CrashReporter;
import mobi.zennotix.android.pellatix.adw.utils.tracking.TrackingHelper;

public class ArticleActivity extends BaseToolbarActivity implements ArticleListener, ArticleSelectionListener {
    /**
     * Static and set true in onStart; nothing in this class sets it back to false.
     */
    public static boolean started = false;

    /**
     * Static, so it is shared by all instances, and the last showArticle call sets it for every
     * instance. The deep-link path sets it to WEBLINK, and onLinkClicked reads it.
     */
    private static TrackingCategory articleFeed;
    /**
     * Read from the "articleRegion" extra only on the extras path, so it stays null for deep
     * links; onLinkClicked passes it on.
     */
    private String region;

    /**
     * Cleared in onDestroy so the destroyed activity no longer holds it.
     */
    public ak adapter;

    @BindView(com.google.android.gms.R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.imageView_logo)
    ImageView imageViewLogo;

    /**
     * The three host names let showArticle tell website links from API links;
     * ArticleActivity_ViewBinding fills them during ButterKnife.bind.
     */
    @BindString(R.string.API_BASE_HOST_NAME)
    String hostnameApi;
    @BindString(R.string.WEBSITE_HOST_NAME)
    String hostnameWebsite;
    @BindString(R.string.WEBSITE_HOST_NAME_WWW)
    String hostnameWebsiteWithWWWPrefix;

    /**
     * Created only on the extras path, where it is set as the result with RESULT_OK;
     * onPositionSelected then updates the same object, so the caller receives the latest
     * positions.
     */
    private Intent resultIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_toolbar);

        // Binding must come before the toolbar setup, the alpha resets and showArticle, which all
        // read bound fields.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // reset alpha
        toolbar.getBackground().mutate().setAlpha(0);
        // mutate() gives each view its own drawable state, so setting alpha to 0 here and later in
        // onToolbarAlphaChanged does not reach other users of the same drawable.
        imageViewLogo.getDrawable().mutate().setAlpha(0);

        // lay out behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        showArticle();
    }

    /**
     * Works out the article ID and feed from the intent, writes them back into the intent extras,
     * and launches the fragment with those extras as its arguments; a link it cannot parse goes to
     * the browser instead.
     */
    private void showArticle() {
        // Get the article ID either from a Deep Linking link
        String articleId = null;
        String articleTitle = null;
        // Becomes false only when no single "articleId" is given and the "articleIds" array has a
        // length other than one.
        boolean showArticleFragment = true;
        if (getIntent().getData() != null) {
            final Uri data = getIntent().getData();

            String apiHostname = hostnameApi;
            String websiteHostname = hostnameWebsite;
            String websiteHostnameWithWWW = hostnameWebsiteWithWWWPrefix;

            String host = data.getHost();
            String path = data.getPath();

            // Parse API and Web URLs
            if (path != null) {
                // WEB URL
                if ((host.equals(websiteHostname) || host.equals(websiteHostnameWithWWW)) && path.contains("~a")) {
                    // Take everything after "~a" up to the next slash.

                    int start = path.indexOf("~a") + 2;
                    // Example: path "/news/~a123/title" gives start 5 and end 8, so the ID is
                    // "123"; with no slash after the marker, as in "/x~a999", the rest of the path
                    // ("999") is the ID.
                    int end = path.indexOf("/", start);

                    if (end == -1) {
                        articleId = path.substring(start);
                    } else {
                        articleId = path.substring(start, path.indexOf("/", start));
                    }
                }
                // API URL
                else if (host.equals(apiHostname)) {
                    // For the API host the last path segment is the ID, e.g. "/mobile/article/42"
                    // gives "42".
                    articleId = data.getLastPathSegment();
                }
            }

            // Launch the Browser for invalid links
            if (articleId == null) {
                // No ID was found, either because the host matched neither pattern or because the
                // path held none, so the URI is handed to an app that can view it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getDataString()));
                startActivity(intent);
                // The activity closes only if no article fragment is already shown, so a link
                // arriving through onNewIntent leaves the current article in place.
                if (getSupportFragmentManager().findFragmentByTag("TagArticlesFragment") == null) {
                    finish();
                }

                return;
            }

            // Put the ID in the intent
            getIntent().putExtra("articleId", articleId);
            // The feed is stored both in the extras passed to the fragment and in the static field
            // that onLinkClicked reads.
            getIntent().putExtra("articleFeed", TrackingCategory.WEBLINK);
            articleFeed = TrackingCategory.WEBLINK;
        }
        // Or from an Intent extra
        else {
            articleId = getIntent().getStringExtra("articleId");
            articleTitle = getIntent().getStringExtra("articleTitle");

            if (!TextUtils.isEmpty(articleId)) {
                // Put the ID in the intent
                getIntent().putExtra("articleId", articleId);
            } else {
                String[] articleIds = getIntent().getStringArrayExtra("articleIds");
                // Example: no array keeps ArticleFragment, a one-entry array keeps ArticleFragment
                // and copies that entry into "articleId", and three entries switch to
                // ArticlesFragment.
                showArticleFragment = articleIds == null || articleIds.length == 1;

                if (articleIds != null && articleIds.length == 1) {
                    // Put the ID in the intent
                    getIntent().putExtra("articleId", articleIds[0]);
                }
            }

            int selectedArticlePosition = getIntent().getIntExtra("selectedArticlePosition", 0);
            // Null if the extra is absent; the null is kept and later handed to ArticleOpener by
            // onLinkClicked.
            articleFeed = (TrackingCategory)getIntent().getSerializableExtra("articleFeed");

            // Extra check for a push notification
            if (articleFeed == TrackingCategory.NOTIFICATIE) {
                TrackingHelper.track("detail", "push notification", articleTitle);
            }
            region = getIntent().getStringExtra("articleRegion");

            resultIntent = new Intent();
            resultIntent.putExtra("selectedArticlePosition", selectedArticlePosition);
            // The result is set before any selection, so leaving at once still returns the
            // starting position with RESULT_OK.
            setResult(RESULT_OK, resultIntent);
        }

        try {
            FragmentLauncher fragmentLauncher = FragmentLauncher.create(this);
            fragmentLauncher.containerId = R.id.framelayout;
            fragmentLauncher.fragmentClass = showArticleFragment ? ArticleFragment.class : ArticlesFragment.class;
            // The fragment receives all intent extras, including the "articleId" and "articleFeed"
            // values written above.
            fragmentLauncher.arguments = getIntent().getExtras();
            fragmentLauncher.tag = "TagArticlesFragment";
            fragmentLauncher.launch();
        } catch (IllegalStateException e) {
            // An IllegalStateException from the launch is reported and swallowed, leaving the
            // container without the new fragment.
            CrashReporter.report(e, "IllegalStateException ADAND-462 in ArticleActivity");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent with only a single "articleId" extra does not replace the current intent, so
        // the article already shown stays.
        if (intent.getData() != null || intent.getStringArrayExtra("articleIds") != null) {
            setIntent(intent);
            showArticle();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ArticleActivity.started = true;
    }

    @Override
    protected void onDestroy() {
        adapter = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Tracking with GA
        TrackingHelper.track("click info", "artikel/terugknop", "");

        final Fragment pageFragment = getSupportFragmentManager().findFragmentByTag("TagArticlesFragment");

        // Only leave the activity when the fragment doesn't handle the back press itself
        boolean fragmentPopped = true;
        if (pageFragment instanceof ArticlesListFragmentCallback) {
            ArticlesListFragmentCallback articlesListFragmentCallback = (ArticlesListFragmentCallback)pageFragment;
            // canGoBack returning true means the fragment handled the back press itself, so the
            // activity stays.
            fragmentPopped = !articlesListFragmentCallback.canGoBack();
        }

        if (fragmentPopped) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Tracking with GA
                TrackingHelper.track("click info", "artikel/upknop", "");

                navigateUp();
                value = true;
                break;
            default:
                value = super.onOptionsItemSelected(item);
                break;
        }
        return value;
    }

    protected void navigateUp() {
        Intent upIntent = NavUtils.getParentActivityIntent(this);

        // Carries the push flag on to the parent, defaulting to false when the extra is missing.
        upIntent.putExtra("articleComesFromPushNotif", (getIntent() != null && getIntent().getBooleanExtra("articleComesFromPushNotif", false)));

        // When going up would need a new task or nothing sits below this activity, the parent
        // stack is rebuilt without animation and this activity finishes; otherwise the existing
        // parent is brought back.
        if (NavUtils.shouldUpRecreateTask(this, upIntent) || isTaskRoot()) {
            upIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();

            finish();
        } else {
            NavUtils.navigateUpTo(this, upIntent);
        }
    }

    @Override
    public final void onLinkClicked(View view, String url) {
        // Only URLs with the mobile article prefix open in the app, using the last path segment as
        // the ID with the current static feed and region; any other URL goes to the base class.
        if (url.startsWith("https://mobileapi.newspaper.example/mobile/article/")) {
            final String articleId = Uri.parse(url).getLastPathSegment();
            ArticleOpener.from(this)
                    .withSource(new ArticleSource.IdArticleSource(articleId))
                    .withFeed(articleFeed)
                    .withRegion(region)
                    .withDefaults()
                    .open();
        } else {
            super.onLinkClicked(view, url);
        }
    }

    @Override
    public final void onPositionSelected(int feedPosition, int selectedArticlePosition) {
        // Writes into the intent already set as the result, so the values reach the caller without
        // another setResult call.
        resultIntent.putExtra("selectedArticlePosition", selectedArticlePosition);
        resultIntent.putExtra("feedPosition", feedPosition);
    }

    /**
     * Maps progress to an alpha of 0 to 255: 0.5 gives 127 since 127.5 truncates, and out-of-range
     * input is clamped, so 1.2 gives 255 and -0.1 gives 0. The toolbar background and the logo get
     * the same alpha.
     */
    @Override
    public final void onToolbarAlphaChanged(@FloatRange(from = 0.0, to = 1.0) final float progress) {
        // tell Android that we want to change the toolbar alpha
        int alpha = (int)Math.max(0f, Math.min(255f, 255f * progress));

        toolbar.getBackground().mutate().setAlpha(alpha);

        // change the alpha on the logo image
        imageViewLogo.getDrawable().mutate().setAlpha(alpha);
    }

    /**
     * Provides a capable
     * {@link mobi.zennotix.android.pellatix.adw.activities.ArticleActivity.ArticleActivityBuilder
     * ArticleActivityBuilder} instance for starting the {@link ArticleActivity}.
     *
     * @param context Context used to create the intent.
     *
     * @return A ArticleActivityBuilder instance for starting the ArticleActivity.
     */
    public static ArticleActivityBuilder builder(final Context context) {
        return builder(context, ArticleActivity.class);
    }

    /**
     * Provides a capable
     * {@link mobi.zennotix.android.pellatix.adw.activities.ArticleActivity.ArticleActivityBuilder
     * ArticleActivityBuilder} instance for starting a subclass of the {@link ArticleActivity}.
     *
     * @param context Context used to create the intent.
     *
     * @return A ArticleActivityBuilder instance for starting the ArticleActivity.
     */
    public static ArticleActivityBuilder builder(final Context context, final Class<? extends ArticleActivity> activityClass) {
        return new ArticleActivityBuilder(context, activityClass);
    }

    @Override
    public final void refreshArticles() {
        // Only a fragment implementing ArticlesRefreshable is refreshed; otherwise the call does
        // nothing.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("TagArticlesFragment");
        if (fragment instanceof ArticlesRefreshable) {
            ((ArticlesRefreshable)fragment).refresh();
        }
    }

    /**
     * Defines the publicly available properties for a ArticleActivity instance.
     */
    public static final class ArticleActivityBuilder {
        private final Context context;
        private final java.lang.Class<? extends ArticleActivity> activityClass;

        public String articleTitle;
        public int feedPosition;
        public TrackingCategory articleFeed;
        /**
         * -1 means unset: build() then writes defaultPosition instead, so selectedPosition -1 with
         * defaultPosition 4 gives 4.
         */
        public int selectedPosition = -1;
        public int defaultPosition;
        public String articleRegion;
        public String articleId;
        public String[] articleIds = null;
        public boolean comesFromPushNotif = false;

        public ArticleActivityBuilder(final Context context, final Class<? extends ArticleActivity> activityClass) {
            this.context = context;
            this.activityClass = activityClass;
        }

        public Intent build() {
            final Intent intent = new Intent(context, activityClass);

            // A null or empty title is stored as "", so this extra is never null.
            intent.putExtra("articleTitle", TextUtils.isEmpty(articleTitle) ? "" : articleTitle);
            intent.putExtra("feedPosition", feedPosition);
            intent.putExtra("selectedArticlePosition", selectedPosition == -1 ? defaultPosition : selectedPosition);
            intent.putExtra("articleFeed", articleFeed);
            intent.putExtra("articleRegion", articleRegion);
            intent.putExtra("articleComesFromPushNotif", comesFromPushNotif);

            // When an ID array is given, "articleId" is not written, so showArticle finds it empty
            // and falls through to the array.
            if (articleIds != null) {
                intent.putExtra("articleIds", articleIds);
            } else {
                intent.putExtra("articleId", articleId);
            }

            return intent;
        }
    }
}
