/*
 * Hosts the main feed pager with tabs, a region selector and a search action, after checking
 * whether an update or onboarding must come first. onCreate either opens the required-update or
 * onboarding screen and finishes, or builds the FeedPagerAdapter and makes this activity the
 * listener of the pager, tabs and selector. The adapter's swipeEnabled flag is the shared state:
 * toggling the region selector flips it, and refreshCurrentFragment reads it to decide whether the
 * region feed shows its options. Each resume may fetch the configuration to check for updates,
 * renews push registration and stores the active feed for crash reports.
 */
package mobi.zennotix.android.pellatix.adw.activities;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import be.pellatix.android.news.mobilead.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import rx.Observer;
import rx.Subscription;

import java.util.ArrayList;

import mobi.zennotix.android.common.rx.observers.DefaultObserver;
import mobi.zennotix.android.common.rx.transformers.RxTransformers;
import mobi.zennotix.android.common.utils.Logger;
import mobi.zennotix.android.pellatix.adw.adapters.pager.FeedPagerAdapter;
import mobi.zennotix.android.pellatix.adw.api.ApiClient;
import mobi.zennotix.android.pellatix.adw.listeners.CityClickListener;
import mobi.zennotix.android.pellatix.adw.listeners.RegionChangeListener;
import mobi.zennotix.android.pellatix.adw.enums.DisabledFeature;
import mobi.zennotix.android.pellatix.adw.fragments.AbstractRecyclerStateFragment;
import mobi.zennotix.android.pellatix.adw.fragments.AbstractStateFragment;
import mobi.zennotix.android.pellatix.adw.fragments.SectionFragment;
import mobi.zennotix.android.pellatix.adw.fragments.feeds.PagedStateFragment;
import mobi.zennotix.android.pellatix.adw.fragments.feeds.RegionFragment;
import mobi.zennotix.android.pellatix.adw.models.push.PushRegistrationResult;
import mobi.zennotix.android.pellatix.adw.models.settings.City;
import mobi.zennotix.android.pellatix.adw.utils.AppPreferences;
import mobi.zennotix.android.pellatix.adw.utils.OnboardingState;
import mobi.zennotix.android.pellatix.adw.utils.PagerUpdater;
import mobi.zennotix.android.pellatix.adw.utils.PushManager;
import mobi.zennotix.android.pellatix.adw.utils.ResourceUtils;
import mobi.zennotix.android.pellatix.adw.utils.SessionTracker;
import mobi.zennotix.android.pellatix.adw.utils.VersionChecker;
import mobi.zennotix.android.pellatix.adw.utils.analytics.EventLogger;
import mobi.zennotix.android.pellatix.adw.utils.tracking.TrackingHelper;
import mobi.zennotix.android.pellatix.adw.views.BlockableViewPager;
import mobi.zennotix.android.pellatix.adw.views.RegionSelectorView;

public class MainActivity extends BaseToolbarActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener, ViewPager.OnPageChangeListener, RegionChangeListener, CityClickListener
{
    /**
     * Bundle key for whether the region selector was open; written in onSaveInstanceState and read
     * back in onRestoreInstanceState.
     */
    public static final String KEY_REGION_SELECTOR_WAS_ACTIVATED = "regionSelectorWasActivated";
    private MenuItem searchItem;
    private SearchView searchView;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewpager_main)
    BlockableViewPager viewPager;

    @BindView(R.id.view_nav_region_selector)
    RegionSelectorView textViewSelector;

    @BindView(com.google.android.gms.R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.imageView_logo)
    ImageView imageViewToolbar;

    private FeedPagerAdapter pagerAdapter;
    private String selectedRegion;
    private Subscription preferenceSubscription;
    /**
     * Last result of checkPlayServices: true when the services are missing, disabled, invalid or
     * need an update.
     */
    private boolean playServicesUnavailable;

    /**
     * Index of the page shown before the latest selection; onPageSelected reads it for the
     * navigation event before overwriting it.
     */
    private int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adw_activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        String lastVersionCode = AppPreferences.getMinimumVersion(MainActivity.this);
        // Check whether an update is required based on the previously stored minimum required version.
        boolean updateRequired = false;
        // Only a stored non-empty value triggers the check. Once VersionChecker accepts it against
        // the hard-coded version string, the stored value is cleared so later launches go straight
        // to the normal path.
        if (!TextUtils.isEmpty(lastVersionCode))
        {
            if (!VersionChecker.isAtLeast("4.8.0", lastVersionCode))
            {
                updateRequired = true;
            }
            else
            {
                AppPreferences.clearMinimumVersion(MainActivity.this);
            }
        }

        // The three branches exclude each other. The update and onboarding branches finish this
        // activity without building the pager, so pagerAdapter and the listeners stay unset in
        // those cases.
        if(updateRequired)
        {
            startRequiredUpdate();
        }
        else if(AppPreferences.shouldShowOnboarding(this) && !OnboardingState.isCompleted())
        {
            Intent intent = OnboardingActivity.createIntent(this);
            startActivity(intent);
            finish();
        }
        else
        {
            final boolean regionEnabled = AppPreferences.isRegionEnabled(this);
            // The adapter gets the region setting, which is also what onPageSelected checks later
            // to decide whether section feeds show the selector.
            pagerAdapter = new FeedPagerAdapter(this, getSupportFragmentManager(), regionEnabled);

            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(this);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.addOnTabSelectedListener(tabSelectedListener);

            this.selectedRegion = AppPreferences.getRegionName(this);

            this.textViewSelector.setText(selectedRegion);
            // The selector's listener list may not exist yet, so it is created before this
            // activity adds itself; onDestroy removes the entry again.
            if (this.textViewSelector.listeners == null)
            {
                this.textViewSelector.listeners = new ArrayList<>();
            }
            this.textViewSelector.listeners.add(this);

            Intent intent = getIntent();
            // A missing intent or extra counts as false, so registration is only skipped when the
            // activity was opened from a push notification. onResume renews it anyway.
            boolean articleComesFromPushNotification = intent != null && intent.getBooleanExtra("articleComesFromPushNotif", false);

            // checkPlayServices returns true when the services are unusable, so the negation
            // renews registration only when they are available and push is on in preferences.
            if (!checkPlayServices() && AppPreferences.isPushEnabled(MainActivity.this) && !articleComesFromPushNotification)
            {
                PushManager pushManager = PushManager.getInstance(this);
                pushManager.updateRegistration(pushObserver);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Saved before super so the flag is in the bundle that the framework keeps.
        outState.putBoolean(KEY_REGION_SELECTOR_WAS_ACTIVATED, textViewSelector.isActivated());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // When the selector was open before recreation, the arrow is put back and swiping is
        // blocked again, the same state that onRegionSelectorToggled sets when it opens.
        if (savedInstanceState.getBoolean(KEY_REGION_SELECTOR_WAS_ACTIVATED))
        {
            textViewSelector.animateArrow(false);
            pagerAdapter.setSwipeEnabled(false);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Paired with unregisterListener in onStop, so preference changes are only handled between
        // onStart and onStop.
        AppPreferences.registerListener(this, this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Resets the static flag on ArticleActivity each time this screen comes back to the
        // foreground.
        ArticleActivity.started = false;

        // check for minimum version if necessary
        if(AppPreferences.shouldCheckVersion(this))
        {
            // The configuration response is mapped to an update type, run on the schedulers from
            // SchedulerTransformer and delivered to updateObserver. The subscription is kept so
            // that onPause can cancel it.
            preferenceSubscription = ApiClient.getInstance(this).fetchConfiguration(this)
                    .map(new VersionChecker.UpdateTypeMapper(this))
                    .compose(new RxTransformers.SchedulerTransformer())
                    .subscribe(updateObserver);
        }

        // All three checks are needed because the menu and search view only exist after
        // onCreateOptionsMenu, and searchView is only set when search is enabled.
        if (searchItem != null && searchView != null && MenuItemCompat.isActionViewExpanded(searchItem))
        {
            // Collapse the SearchView.
            MenuItemCompat.collapseActionView(searchItem);

            // An empty query with submit set to false clears the text without starting another
            // search.
            searchView.setQuery("", false);
            searchView.clearFocus();
        }

        // Same rule as in onCreate but without the push-notification exception, so registration is
        // renewed on every resume while the services are usable.
        if (!checkPlayServices() && AppPreferences.isPushEnabled(MainActivity.this))
        {
            PushManager pushManager = PushManager.getInstance(this);
            pushManager.updateRegistration(pushObserver);
        }

        SessionTracker.track(this);
        trackCurrentFeed();
    }

    /**
     * Checks if the Google Play Services APK is available and up to date on this device.
     * Returns true when it is not.
     */
    private boolean checkPlayServices()
    {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);

        // SUCCESS clears the flag. Missing, disabled or invalid services get a snackbar plus the
        // error dialog, and an outdated version gets only the dialog. Any other code leaves the
        // flag unchanged, so the method returns the last known state.
        switch (resultCode)
        {
            case ConnectionResult.SUCCESS:
                playServicesUnavailable = false;
                break;
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SERVICE_INVALID:
                Snackbar.make(viewPager, R.string.error_gps_unavailable, Snackbar.LENGTH_LONG).show();
                googleApiAvailability.getErrorDialog(this, resultCode, 304).show();
                playServicesUnavailable = true;
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                googleApiAvailability.getErrorDialog(this, resultCode, 304).show();
                playServicesUnavailable = true;
                break;
            default:
                break;
        }

        return playServicesUnavailable;
    }

    @Override
    protected void onPause()
    {
        // Cancels the configuration fetch started in onResume, so updateObserver receives nothing
        // while the activity is paused.
        if (preferenceSubscription != null)
        {
            preferenceSubscription.unsubscribe();
        }
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        AppPreferences.unregisterListener(this, this);
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // Undoes the registration done in onCreate; the list check covers the branches of onCreate
        // that never created it.
        if (this.textViewSelector != null)
        {
            if (this.textViewSelector.listeners != null)
            {
                this.textViewSelector.listeners.remove(this);
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchItem = menu.findItem(R.id.action_search);

        // Search stays visible unless the stored disabled features contain SEARCH; a null array
        // leaves it enabled.
        boolean searchIsEnabled = true;
        DisabledFeature[] disabledFeatures = AppPreferences.getDisabledFeatures(this);
        if (disabledFeatures != null)
        {
            for (DisabledFeature disabledFeature : disabledFeatures)
            {
                if (disabledFeature == DisabledFeature.SEARCH)
                {
                    searchIsEnabled = false;
                    break;
                }
            }
        }

        if (searchIsEnabled)
        {
            searchItem.setVisible(true);
            // searchView is only assigned here, so it stays null while search is hidden, and
            // onResume checks for that.
            searchView = (SearchView) searchItem.getActionView();
            searchView.setQueryHint(getString(R.string.search_hint));
            ComponentName componentName = new ComponentName(this, SearchActivity.class);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName));

            searchView.setOnSearchClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View v)
                {
                    EventLogger.logEvent("search", "initiate", "");

                    // The path uses the lowercased name of the visible feed, e.g. a feed named
                    // "News" gives "news/navigatie/zoeken".
                    TrackingHelper.trackEvent("click info", String.format("%s/navigatie/zoeken", pagerAdapter.getFeedName(viewPager.getCurrentItem()).toLowerCase()), "");
                }
            });
        }
        else
        {
            searchItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_settings:
                TrackingHelper.trackEvent("click info", String.format("%s/navigatie/instellingen", pagerAdapter.getFeedName(viewPager.getCurrentItem()).toLowerCase()), "");

                Intent intent = SettingsActivity.createIntent(this);
                // Settings receives the same lowercased feed name that was used in the tracking
                // path just above.
                intent.putExtra("currentFeed", pagerAdapter.getFeedName(viewPager.getCurrentItem()).toLowerCase());
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public final void onFeedUpdated()
    {
        // Refreshes the pager around the page that is currently shown.
        PagerUpdater.refresh(pagerAdapter, viewPager.getCurrentItem());
    }

    /**
     * RECOMMENDED shows a yes/no dialog unless the activity is finishing, REQUIRED leaves for the
     * required-update screen, and any other type is ignored.
     */
    private final Observer<VersionChecker.UpdateType> updateObserver = new DefaultObserver<VersionChecker.UpdateType>()
    {
        @Override
        public final void onNext(VersionChecker.UpdateType updateType)
        {
            switch (updateType)
            {
                case RECOMMENDED:
                {
                    Activity activity = MainActivity.this;
                    if (!activity.isFinishing())
                    {
                        String message = ResourceUtils.getString(activity, R.string.recommended_update_dialog_message);
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.recommended_update_dialog_title)
                                .setMessage(message)
                                .setNegativeButton(R.string.dialog_no, new VersionChecker.DismissClickListener())
                                .setPositiveButton(R.string.dialog_yes, new VersionChecker.UpdateClickListener(activity))
                                .create()
                                .show();
                    }
                    break;
                }
                case REQUIRED:
                    startRequiredUpdate();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Finishing this activity takes it off the back stack, so leaving the update screen does not
     * return to the feeds.
     */
    private void startRequiredUpdate()
    {
        Intent i = RequiredUpdateActivity.createIntent(this);
        startActivity(i);
        finish();
    }

    /**
     * Replaces the default tab handling so the scroll animation depends on how far the pager must
     * move.
     */
    private final TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
        @Override
        public final void onTabSelected(TabLayout.Tab tab)
        {
            int currentItem = viewPager.getCurrentItem();
            // Only neighbouring tabs animate: from page 2, tab 3 gives |2−3| = 1 and scrolls
            // smoothly, while tab 5 gives 3 and jumps directly.
            boolean smoothScroll = Math.abs(currentItem - tab.getPosition()) <= 1;
            if (smoothScroll)
            {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }
            else
            {
                viewPager.setCurrentItem(tab.getPosition(), false);
            }
        }
    };

    /**
     * Only logs the outcome of the push registration update; neither result changes any state.
     */
    private final Observer<PushRegistrationResult> pushObserver = new DefaultObserver<PushRegistrationResult>() {
        @Override
        public final void onNext(PushRegistrationResult result)
        {
            Logger.info("PushNotif", String.format("[InstanceIDListenerService] %s for push notifications", result.result));
        }

        @Override
        public final void onError(Throwable e)
        {
            Logger.error("PushNotif", String.format("[InstanceIDListenerService] (Un)Registering for push notifications failed: %s", e.getMessage()), e);
        }
    };

    /**
     * Stores the active feed for crash reports. A region feed adds the region name, e.g. feed
     * "Regio" with region "X" gives "Regio:X"; a section feed adds ":?"; any other feed keeps its
     * plain name.
     */
    private void trackCurrentFeed()
    {
        int index = viewPager.getCurrentItem();
        String viewIdentifier = pagerAdapter.getFeedName(index);
        AbstractStateFragment currentFragment = pagerAdapter.getFragment(index);

        if (currentFragment instanceof RegionFragment)
        {
            viewIdentifier = viewIdentifier + ":" + AppPreferences.getRegionName(this);
        }
        else if (currentFragment instanceof SectionFragment)
        {
            viewIdentifier = viewIdentifier + ":?";
        }

        Crashlytics.setString("lastActiveFeed", viewIdentifier);
    }

    @Override
    public final void onCityClicked(City city)
    {
        String regionId;

        // A city without a url gets an empty id, which falls through to the snackbar below.
        if (TextUtils.isEmpty(city.url))
        {
            regionId = "";
        }
        else
        {
            // The id is the last path segment, e.g. a url whose path ends in "/regio/north" gives
            // "north".
            regionId = Uri.parse(city.url).getLastPathSegment();
        }
        if (!TextUtils.isEmpty(regionId))
        {
            // region has been selected
            AppPreferences.setRegionId(MainActivity.this, regionId);
            AppPreferences.setRegionName(MainActivity.this, city.name);

            // Swiping is turned back on before refreshCurrentFragment, which reads swipeEnabled:
            // with swiping on, the region feed hides its options and the list scrolls to the top.
            pagerAdapter.setSwipeEnabled(true);
            refreshCurrentFragment();

            // Must be read before selectedRegion is overwritten below; it tells whether a region
            // had been chosen before this click.
            boolean wasAlreadyShowingRegion = !TextUtils.isEmpty(selectedRegion);

            selectedRegion = city.name;
            this.textViewSelector.setText(selectedRegion);

            this.textViewSelector.setVisibility(View.VISIBLE);
            this.imageViewToolbar.setVisibility(View.GONE);

            // The arrow is only reset when a region was already shown before this click.
            if (wasAlreadyShowingRegion)
            {
                this.textViewSelector.animateArrow(false);
            }

            TrackingHelper.trackEvent("click info", String.format("regio/%s", selectedRegion), "");
            // Run after the region name is stored, so a region feed's identifier already contains
            // the new name.
            trackCurrentFeed();
        }
        else
        {
            // region is empty
            Snackbar.make(tabLayout, R.string.empty_region, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Only recycler-based fragments can scroll back to the top; other fragments are left as they
     * are. The region feed lists the region options while the selector is open (swiping blocked).
     */
    private void refreshCurrentFragment()
    {
        // The two checks are independent, so a fragment that matches both gets its options updated
        // and is also scrolled to the top.
        AbstractStateFragment currentFragment = pagerAdapter.getFragment(viewPager.getCurrentItem());

        if (currentFragment instanceof RegionFragment)
        {
            ((RegionFragment) currentFragment).showOptions(!pagerAdapter.swipeEnabled);
        }

        if (currentFragment instanceof AbstractRecyclerStateFragment)
        {
            AbstractRecyclerStateFragment scrollableFragment = (AbstractRecyclerStateFragment) currentFragment;
            scrollableFragment.scrollToTop();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // currentPage still holds the previous page here, so moving from feed "A" to feed "B" logs
        // "a/navigatie/b".
        TrackingHelper.trackEvent("click info", String.format("%s/navigatie/%s", pagerAdapter.getFeedName(currentPage).toLowerCase(), pagerAdapter.getFeedName(position).toLowerCase()), "");

        Fragment fragment = pagerAdapter.getFragment(position);
        // Marks the newly selected fragment as visible to the user.
        fragment.setUserVisibleHint(true);
        // The region selector replaces the logo on the region feed, and on section feeds when
        // regions are enabled; every other feed shows the logo.
        if (fragment instanceof RegionFragment || (fragment instanceof SectionFragment && AppPreferences.isRegionEnabled(this)))
        {
            this.textViewSelector.setVisibility(View.VISIBLE);
            this.imageViewToolbar.setVisibility(View.GONE);
        }
        else
        {
            this.textViewSelector.setVisibility(View.GONE);
            this.imageViewToolbar.setVisibility(View.VISIBLE);
        }

        // Updated only after the navigation event above has used the old value.
        currentPage = position;

        trackCurrentFeed();

        int index = viewPager.getCurrentItem();
        AbstractStateFragment currentFragment = pagerAdapter.getFragment(index);

        if (currentFragment instanceof PagedStateFragment)
        {
            PagedStateFragment pagedFragment = (PagedStateFragment) currentFragment;
            // A screen view is only logged for paged feeds that have loaded or hold data.
            if (pagedFragment.dataLoaded
                    || pagedFragment.hasData())
            {
                EventLogger.logScreen(MainActivity.this, pagedFragment.getTrackingInfo().getScreenName());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Only the disabledFeatures key is handled: the menu is rebuilt so onCreateOptionsMenu
        // reads the new list and shows or hides search.
        switch (key)
        {
            case "disabledFeatures":
                invalidateOptionsMenu();
                break;
        }
    }

    @Override
    public final void onRegionSelectorToggled()
    {
        // Flips swiping. Opening the selector disables it, so refreshCurrentFragment then makes
        // the region feed list its options, and closing it does the reverse.
        boolean swipeEnabled = !pagerAdapter.swipeEnabled;
        pagerAdapter.setSwipeEnabled(swipeEnabled);

        refreshCurrentFragment();
        trackCurrentFeed();
    }

}
