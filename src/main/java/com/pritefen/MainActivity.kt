/*
 * Hosts the app's main screen: a bottom tab menu bound to a navigation host, plus the start-up
 * work that runs once the layout exists. onCreate must inflate the layout before anything touches
 * the lazy navController, because the lazy chain looks up the nav host fragment inside that
 * layout. After inflation, several flows and lifecycle observers drive the menu badges, cookies,
 * popups and deep links from the shared MainViewModel. Launch and new intents both pass through
 * the push-payload and incoming-intent handlers. A back-press callback and a destination listener
 * decide when back pops the stack and when it jumps to the main tab.
 */
package com.pritefen

import analytics.Analytics
import analytics2.AnalyticsService2
import analytics2.TrackingEventObserver
import analytics2.NavigationStackObserver
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.webkit.ValueCallback
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.preference.PreferenceManager
import navigation.WorldIndexSelector
import app.push.channels.PushChannelsLocalStorage
import com.drasalor.auth.authentication.AuthenticationInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pritefen.dynamicconfig.DynamicConfigLoaderImpl
import com.pritefen.dynamicconfig.DynamicConfigUtils
import com.pritefen.extension.getPushPayload
import com.pritefen.extension.isGpsEnabled
import com.pritefen.extension.navigateIfDestinationExists
import com.pritefen.extension.setPortraitIfNotTablet
import com.pritefen.menu.sausage.SausageNavigationView
import com.pritefen.temptationviews.ToasterContainer
import com.pritefen.webview.CookieHelper
import com.pellatix.temptationsdk.data.model.ContentType
import app.data.dao.RegionDao
import app.data.dao.TagPushDao
import deferred.DeferredDeepLinkProvider
import app.data.entity.TagEntity
import app.housekeeping.ImageCacheCleaner
import app.housekeeping.LastVisitedTracker
import inappmessaging.InAppMessaging
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import deeplink2.DeepLinkInfo
import app.location.LocationService
import menu.StatusBarColorObserver
import menu.NavMenuBus
import menu.BottomMenuStateHandler
import navbar.NavMenuItem
import nl.garnolin.mcdpg.amalia.client.api.MCDPGAmaliaVideoPlayerPool
import app.snackbar.SnackbarPresenter
import podcast.PodcastTabObserver
import app.popup.OnboardingFlow
import app.popup.Popup
import app.popup.SearchPopupPreferences
import app.di2.NavStackLifecycleObserver
import app.section.Callback2
import startup.BackCallbackRegistry
import app.push.tagpush.TagPushNamespace
import temptation.paywall.TemptationViewModelResult
import temptation.paywall.TemptationViewResultPresenter
import theme.AppTheme
import app.view.MainViewModel
import app.vwo.VWOLoader as VwoLoader

class MainActivity : InjectableActivity() {
    @Inject
    lateinit var cookieHelper: CookieHelper
    @Inject
    lateinit var regionDao: RegionDao
    @Inject
    lateinit var tagPushDao: TagPushDao
    @Inject
    lateinit var explanationPopupUseCase: SearchPopupPreferences
    /**
     * Holds the WebView file chooser's callback between setFilePathCallback and the request code
     * 12103 branch of onActivityResult, which answers it and clears it.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Resolved on first use through navHostFragment; the cast throws if this runs before
     * setContentView, because the fragment is not yet in the layout.
     */
    val navController by lazy {
        navHostFragment.navController
    }
    private val statusBarController by lazy {
        StatusBarColorObserver(navController, window, this)
    }
    private val navHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    }
    /**
     * The enabled flag starts from currentTab and is recomputed on every destination change in
     * registerNavListeners, so back is handled here only outside the NEWS tab.
     */
    private val backPressedCallback = object : OnBackPressedCallback(currentTab != MainTab.NEWS) {
        override fun handleOnBackPressed() {
            // Destinations from which the horizontal list screen returns with a plain pop rather
            // than a switch to the main tab.
            val popCallback = listOf(
                R.id.articlePagerFragment,
                R.id.topicVideoPagerFragment1,
                R.id.mostRecentFragment,
                R.id.regioPagerFragment,
                R.id.topicArticlesPagerFragment1,
                2131362809,
                2131362110
            )
            navController.currentBackStackEntry?.let {
                val destination = it.destination.id
                // From the horizontal list, back goes to the previous screen only when that screen
                // is in popCallback. Otherwise, or when there is no previous entry, the main tab
                // is selected instead.
                if (destination == R.id.jupprHorizontalListFragment) {
                    // We get the previous item from our backstack list
                    navController.previousBackStackEntry?.destination?.id?.let { previousItem ->
                        // if its either one of the list above, we go back to previous screen
                        if (popCallback.contains(previousItem)) navController.popBackStack()
                        // otherwise we select the main tab
                        else selectTab(R.id.menu_main)
                    } ?: selectTab(R.id.menu_main)
                    // Returns so the popBackStack in the other branches does not also run after
                    // selectTab.
                    return
                } else {
                    navController.popBackStack()
                }
            } ?: run {
                navController.popBackStack()
            }
        }
    }

    /**
     * Registered as a field initializer so that the registration happens before the activity is
     * started, as the Activity Result API requires; the permission result itself is ignored.
     */
    private val requestNotificationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    private var navigationView: SausageNavigationView? = null
    private val tabController by lazy {
        PodcastTabObserver(navController)
    }
    private val analyticsTracker by lazy {
        TrackingEventObserver()
    }
    private val overlayController by lazy {
        SnackbarPresenter(findViewById(android.R.id.content)) { deeplink ->
            mainViewModel.handleDeepLink(DeepLinkInfo(deeplink.toUri()))
        }
    }
    private val uiController by lazy {
        // Receives a pop action that is posted to the main thread, so its caller can trigger it
        // from any thread.
        NavStackLifecycleObserver({ runOnUiThread { navController.popBackStack() } }, navController)
    }
    private var toasterContainer: ToasterContainer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the layout and the locale are set up.
        BackCallbackRegistry.registerBackCallback(this)
        // The locale is set before setContentView so that the inflated views load Dutch resources.
        setLocale()
        // Dynamic config and the second initializer run one after the other in a single coroutine,
        // while the rest of onCreate goes on without waiting for them.
        lifecycleScope.launch {
            updateDynamicConfig()
            initializeVWO()
        }
        setPortraitIfNotTablet()
        // Everything below that looks up views or navController depends on this inflation having
        // happened.
        setContentView(R.layout.activity_main)
        toasterContainer = findViewById(R.id.toaster_container)
        navigationView = findViewById(R.id.menu)

        navigationView?.apply {
            setupWithNavController(navController)
            // Tapping the tab that is already selected closes any dialog-like child fragment that
            // implements Callback2.
            setOnItemReselectedListener { dismissChildDialog() }
        }

        subscribeToMenuItemTap()
        subscribeOnMainUIState()
        subscribeToWorldSelection()

        navigationView?.let {
            // The binder's state flow is collected for as long as lifecycleScope lives, so the
            // menu shadow and mini-player follow navigation until the activity is destroyed.
            createNavigationBinder(it).observeState().launchIn(lifecycleScope)
        }

        lifecycle.apply {
            // Adding these observers forces their lazy initializers, which all need navController
            // and therefore the inflated layout.
            addObserver(statusBarController)
            addObserver(uiController)
            addObserver(analyticsTracker)
            addObserver(overlayController)
            addObserver(tabController)
        }

        // The launch intent is processed before start-up services run; onNewIntent repeats the
        // same two steps for later intents.
        initLaunchState()
        initStartUp()

        // The lambda is evaluated on demand, so it reads whichever tab is selected at that moment.
        NavigationStackObserver(navController, lifecycleScope) { currentTab.pageWorldIdentifier }
        trackAppReady()
        mainViewModel.checkSSO(this)
        registerNavListeners()
        registerAppFragmentCallbacks()
        setupCookies()

        lifecycleScope.launch {
            migrateRegioPushToTags()
        }
        // Runs last, after every subscription is in place.
        showPopupIfNeeded()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Views added to the toaster container are removed, and every video in the shared player
        // pool is stopped, when the activity goes away.
        toasterContainer?.removeAllViews()
        MCDPGAmaliaVideoPlayerPool.instance.stopAllVideos()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The intent is replaced so that handleIntentPayload and handleIncomingIntent, which read
        // `intent`, see the new one and not the one that launched the activity.
        setIntent(intent)
        handleIntentPayload()
        handleIncomingIntent()
    }

    override fun onStop() {
        super.onStop()
        // Records when the user left the app. lifecycleScope is still active after onStop, so the
        // write can finish before destroy.
        lifecycleScope.launch {
            LastVisitedTracker.updateLastLeftAppTime(applicationContext)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Built from the whole graph, so only the graph's start destination counts as top-level
        // and up-navigation pops anywhere else.
        val appBarConfiguration = AppBarConfiguration(navController.graph)
        return NavigationUI.navigateUp(navController, appBarConfiguration)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // An exception thrown while dispatching a touch is printed and the event is reported as
        // not consumed, instead of ending the activity.
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun openIndex(index: MainTab, payload: HashMap<String, String>) {
        // NO_CHANGES_NEEDED leaves the tab alone. STAY_ON_REGIO_OR_NEWS switches to its own tab
        // only when REGION is not already selected. Every other value selects its tab directly.
        if (index != MainTab.NO_CHANGES_NEEDED) {
            // Stay on the region tab when it is already selected
            if (index == MainTab.STAY_ON_REGIO_OR_NEWS) {
                if (navigationView?.selectedItemId != MainTab.REGION.tabId) {
                    selectTab(index.tabId)
                    return
                }
            }
            // STAY_ON_REGIO_OR_NEWS has already been handled above; when REGION is already
            // selected it reaches here and does nothing.
            if (index != MainTab.STAY_ON_REGIO_OR_NEWS) {
                selectTab(index.tabId)
            }
        }
    }

    /** Colours the bottom menu's item labels in the colour that React Native's world gives. */
    fun setMenuItemColor(hexColor: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one without a leading '#'.
        navigationView?.itemTextColor = ColorStateList.valueOf(Color.parseColor(hexColor))
    }

        /**
         * Passes the application context along with the content to request the temptation view;
         * the result reaches the screen through the state flow handled in subscribeOnMainUIState.
         */
        suspend fun openContent(contentType: ContentType, contentId: String) {
        mainViewModel.requestTemptationView(
            application,
            contentType,
            contentId
        )
    }

    fun setFilePathCallback(filePathCallback: ValueCallback<Array<Uri>>?) {
        uploadMessage = filePathCallback
    }

    /**
     * Exposes the view model's state so that other components can read the main UI state without
     * reaching the view model.
     */
    val mainUiState: StateFlow<MainViewModel.MainState>
        get() = mainViewModel.state

    private fun setLocale() {
        // A fixed nl-NL locale becomes both the JVM default and the resources' locale, whatever
        // the device language is.
        val locale = Locale("nl", "NL")
        Locale.setDefault(locale)
        Configuration(resources.configuration).apply {
            this.locale = locale
        }.also {
            resources.updateConfiguration(it, resources.displayMetrics)
        }
    }

    private fun registerAppFragmentCallbacks() {
        (applicationContext as? MainApplication)?.showFeedback(supportFragmentManager)
    }

    private fun setupCookies() {
        // Cookies are set once at start-up, before the login state is known;
        // subscribeOnLoginLogout then resets them on every authentication change.
        cookieHelper.setAllCookies("https://www.news.example")
        subscribeOnLoginLogout()
    }

    private fun subscribeOnLoginLogout() {
        // The second argument is true when there is no user subject, meaning logged out.
        // Collection runs only while the activity is resumed and restarts on each resume, so
        // cookies are reapplied then.
        authenticationService.authenticationInfo.onEach { authenticationInfo: AuthenticationInfo? ->
            cookieHelper.setAllCookies("https://www.news.example", authenticationInfo?.sub == null)
        }.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)
    }

    private fun requestNotificationPermission() {
        // Theming is fetched each time the state asks for the push permission, even on versions
        // where no runtime prompt follows.
        mainViewModel.retrieveTheming()
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU) on, so older
        // devices are never prompted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun subscribeOnMainUIState() {
        mainViewModel.state.onEach {
            // Every menu item's badge is removed first, so a badge that is no longer in the new
            // state's list disappears before addBadges applies the current ones.
            NavMenuItem.values().forEach { navigationView?.removeBadge(it.menuRes) }
            showTemptationWall(it.temptationView)
            navigationView?.addBadges(it.badgeList)
            if (it.requestPushPermission) requestNotificationPermission()
        }.catch {
            it.printStackTrace()
        }.launchIn(lifecycleScope)
    }

    /** Shows the tab at the world index that React Native asks for, until the screen is destroyed. */
    private fun subscribeToWorldSelection() {
        // The subject may emit off the main thread, hence runOnUiThread. An index that matches no
        // MainTab is ignored.
        val selection = WorldIndexSelector.subject().subscribe { index ->
            runOnUiThread { MainTab.values().firstOrNull { it.index == index }?.let { openIndex(it, hashMapOf()) } }
        }
        // The subscription is disposed when the activity is destroyed, so emissions no longer
        // reach this activity after that.
        lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) selection.dispose() })
    }

    private fun subscribeToMenuItemTap() {
        NavMenuBus.flow.onEach {
            it?.apply {
                // Each non-null menu item from the bus is passed to the view model; null emissions
                // are skipped.
                mainViewModel.bumpLastClickedNotificationVersion(this)
            }
        }.catch {
            it.printStackTrace()
        }.launchIn(lifecycleScope)
    }

    private fun subscribeToFacebookDeferredDeepLinks() {
        // Every deferred deep link is converted to a Uri and routed through the same view-model
        // handler used for snackbar links. Errors are printed and sent to Crashlytics, and
        // collection happens only while the activity is resumed.
        DeferredDeepLinkProvider().deepLinks(this)
                .onEach {
                    mainViewModel.handleDeepLink(DeepLinkInfo(it.toString().toUri()))
                }
                .catch {
                    it.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(it)
                }
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .flowOn(Dispatchers.Main)
                .launchIn(lifecycleScope)
    }

    private fun initStartUp() {
        lifecycleScope.launch {
            // Cache cleanup runs in its own coroutine, so the steps below start without waiting
            // for it.
            ImageCacheCleaner().clearImageCacheIfNeeded(applicationContext)
        }
        // Order: base services, then deferred deep links, then core services, which reset the
        // view-model state and register this activity as a listener.
        initBaseServices()
        subscribeToFacebookDeferredDeepLinks()
        initCoreServices()
    }

    /** Each start of the main screen counts as an app open, which the rating prompt reads, and checks for an app update. */
    private fun initBaseServices() {
        // Each call to initStartUp, once per onCreate, increments the open count before the view
        // model is observed.
        mainViewModel.updateAppOpensCount()
        observeViewModel()
    }

    private fun initLaunchState() {
        handleIntentPayload()
        handleIncomingIntent()
    }

    private fun initCoreServices() {
        mainViewModel.resetState()
        mainViewModel.addListener(this)
    }

    private fun trackAppReady() {
        // The ready event is sent before in-app messages are unsuppressed, so messages tied to
        // that event are not held back.
        Analytics.trackEvent("app_ready_for_iam", HashMap())
        InAppMessaging.setSuppressed(false)
    }

    private suspend fun updateDynamicConfig() {
        DynamicConfigUtils.initDynamicConfig(DynamicConfigLoaderImpl())
    }

    private suspend fun initializeVWO() {
        VwoLoader.initializeVWO(this)
        VwoLoader.initialize()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 34: GPS on starts location updates with a no-op callback. When the
        // rationale should be shown for both location permissions, only consent=false is recorded.
        // Otherwise consent=false is recorded and the denial is handed to LocationService.
        if (requestCode == 34) {
            if (isGpsEnabled()) {
                LocationService.locationUpdates(this) { }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
            ) {
                Analytics.setProperty("isLocationConsentGiven", "false")
            } else {
                Analytics.setProperty("isLocationConsentGiven", "false")
                LocationService.handlePermissionDenied(this)
            }
        } else if (requestCode == 35) {
            if (resultCode == Activity.RESULT_OK) {
                LocationService.observeBenlAddress()
                mainViewModel.loadWeather(applicationContext)
            }
        } else if (requestCode == 12103) {
            // Request code 12103: the picked Uri goes back as a one-element array, or null when
            // the result carried no data. The callback is then cleared so it is answered only
            // once.
            uploadMessage?.onReceiveValue((data?.data)?.let { arrayOf(it) })
            uploadMessage = null
        }
    }

    private fun showPopupIfNeeded() {
        // The flag is turned off before the popup is built, so the popup appears at most once even
        // if the user leaves without closing it.
        if (explanationPopupUseCase.shouldShowNewSearchPopup()) {
            explanationPopupUseCase.disableNewSearchPopup()

            val popupSteps = OnboardingFlow.DefaultOnboardingFlow()
            val overlay = findViewById<ConstraintLayout>(R.id.compose_view_overlay)
            // The overlay is made visible for the Compose popup, and closing the popup hides it
            // again.
            overlay?.visibility = View.VISIBLE
            val compose = findViewById<ComposeView>(R.id.compose_view)
            compose?.setContent {
                AppTheme {
                    Popup(popupSteps, onCloseClicked = {
                        overlay?.visibility = View.GONE
                    })
                }
            }

        }
    }

    /**
     * Binds the bottom menu, its shadow and the mini-player view to navController; onCreate
     * collects its state flow.
     */
    private fun createNavigationBinder(navigationView: SausageNavigationView) =
        BottomMenuStateHandler(
            resources = resources,
            navigationView = navigationView,
            navigationShadow = findViewById<View>(R.id.menu_background),
            podcastMiniPlayer = findViewById<View>(R.id.menu_arrow_button),
            navController = navController
        )


    /**
     * Derived from the menu's selected item each time it is read; when navigationView is null,
     * null is passed to fromTabId.
     */
    val currentTab: MainTab
        get() = MainTab.fromTabId(navigationView?.selectedItemId)

    private fun dismissChildDialog() {
        (supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull { it is Callback2 }
                as? Callback2)?.run()
    }

    private fun selectTab(tabId: Int) {
        navigationView?.let {
            // A destination of the main graph without a tab of its own (the super-menu) is navigated to.
            if (it.menu.findItem(tabId) == null) navController.navigateIfDestinationExists(tabId)
            else if(it.selectedItemId != tabId){
                it.selectedItemId = tabId
            }
        }
    }

    private fun handleIntentPayload() {
        // Does nothing when the current intent carries no push payload; otherwise the payload goes
        // to the view model with the application context.
        intent.getPushPayload()?.apply {
            mainViewModel.processPushNotification(this, applicationContext)
        }
    }

    private fun showTemptationWall(temptationWall: TemptationViewModelResult?){
        // The rating request runs on every state emission, whether or not the state carries a
        // temptation view.
        mainViewModel.requestRating(this)
        temptationWall?.let {
            // Without a toaster container the result is dropped, because the presenter needs it.
            TemptationViewResultPresenter(supportFragmentManager, toasterContainer ?: return).showResult(temptationWall)
        }
    }

    /**
     * Migrates the user's old 'region' push channels to region tag pushes.
     */
    private suspend fun migrateRegioPushToTags() {
        // A boolean in the default shared preferences records that the migration has run, so later
        // starts return at once.
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val migratedKey = "REGION_PUSH_MIGRATED"
        if (preferences.getBoolean(migratedKey, false)) return

        // Maps old channel identifiers to region tag URNs; channels that are not keys here are
        // left alone.
        val oldToNewPushMap = hashMapOf(
            "b187b791-3b80-4ab7-86e1-86118daa7cf9" to "urn:garnolin:publishing:section:net.pellatix.brand.ad/AD_REGIO_2",
            "ba140c76-fb40-496b-a2a8-1ebcd738f31e" to "urn:garnolin:publishing:section:net.pellatix.brand.ad/AD_REGIO_5",
            "48e9314b-831b-46f7-a3c6-a84564a0529f" to "urn:garnolin:publishing:section:net.pellatix.brand.ad/AD_REGIO_7",
            "da3f2615-0d02-470b-a538-e1b2912ee8f1" to "urn:garnolin:publishing:section:net.pellatix.brand.ad/AD_REGIO_71",
            "fa824388-1163-40d9-ae76-4bebbecd2e02" to "urn:garnolin:publishing:section:net.pellatix.brand.ad/AD_REGIO_8",
            "94484413-a1a6-448b-9ea5-2740d118089b" to "urn:garnolin:publishing:section:net.pellatix.brand.ad/AD_REGIO_107",
            "d3e92252-60c8-465d-ae9b-5628f560228c" to "urn:garnolin:publishing:section:net.pellatix.brand.ad/AD_REGIO_116",
            "13c78d6e-c023-4e84-9269-04408833a120" to "urn:garnolin:publishing:section:net.pellatix.brand.ad/AD_REGIO_3",
            "d810b30b-e909-4b18-ada9-63ba8573e7ca" to "urn:garnolin:publishing:section:net.pellatix.brand.ad/AD_REGIO_150",
            "1149c187-4e96-4c14-9ec5-193538e0d455" to "urn:garnolin:publishing:section:net.pellatix.brand.ad/AD_REGIO_10",
            "96712ce0-9bdb-4b8f-bb64-c5e454d71918" to "urn:garnolin:publishing:section:net.pellatix.brand.ad/AD_REGIO_202",
            "e963f82d-a775-466d-aa49-2b8ebb1ad06a" to "urn:garnolin:publishing:section:net.pellatix.brand.ad/AD_REGIO_283",
            "86409c22-e814-4b92-aa38-148a85ca165c" to "urn:garnolin:publishing:section:net.pellatix.brand.ad/AD_REGIO_9",
            "a3158c11-a81a-4c3e-9690-abd2cd493cb2" to "urn:garnolin:publishing:section:net.pellatix.brand.ad/AD_REGIO_353",
            "25358531-a3d6-4069-8d1b-359fcbffa34b" to "urn:garnolin:publishing:section:net.pellatix.brand.hln/HLN_SITE_REGIO_KORTRIJK",
            "d697854d-7baa-402a-bce5-5f8ecc5cfe5a" to "urn:garnolin:publishing:section:net.pellatix.brand.hln/HLN_SITE_REGIO_ROESELARE",
            "0a262895-c9d1-4a16-a5e2-e4b1361dd3f6" to "urn:garnolin:publishing:section:net.pellatix.brand.hln/HLN_SITE_REGIO_BRUGGE",
            "3b4dd31a-46e3-493c-badd-b5107fa81624" to "urn:garnolin:publishing:section:net.pellatix.brand.hln/HLN_SITE_REGIO_ANTWERPEN",
            "7e78cccf-dd34-436b-a91b-f94adf55b592" to "urn:garnolin:publishing:section:net.pellatix.brand.hln/HLN_SITE_REGIO_MECHELEN",
            "446a7aeb-7c10-4162-8637-a4bd49067eb6" to "urn:garnolin:publishing:section:net.pellatix.brand.hln/HLN_SITE_REGIO_BRUSSEL",
            "22900a34-878d-4ad5-a810-8947eca573d0" to "urn:garnolin:publishing:section:net.pellatix.brand.hln/HLN_SITE_REGIO_LEUVEN",
            "4d16d18f-b26d-42e0-b261-a9ad6014a3ad" to "urn:garnolin:publishing:section:net.pellatix.brand.hln/HLN_SITE_REGIO_GENT",
            "55e73307-3ed2-4cb9-8c4f-04d8d009c038" to "urn:garnolin:publishing:section:net.pellatix.brand.hln/HLN_SITE_REGIO_AALST",
            "fc4b31e0-690a-4c1d-abe2-0d2d44e4af5b" to "urn:garnolin:publishing:section:net.pellatix.brand.hln/HLN_SITE_REGIO_DENDERMONDE",
            "eec78bd5-9938-40fd-80e9-eac078e987db" to "urn:garnolin:publishing:section:net.pellatix.brand.tubantia/TT_REGIO_1_1",
            "bb7fe27d-23f0-4f49-a783-10951a0e0351" to "urn:garnolin:publishing:section:net.pellatix.brand.tubantia/TT_REGIO_2_1",
            "82c9fa1c-dbe2-41d3-9a0d-13de25b3bbfd" to "urn:garnolin:publishing:section:net.pellatix.brand.tubantia/TT_REGIO_3_1",
            "89520c64-5eee-47df-a4a8-d17b6340332c" to "urn:garnolin:publishing:section:net.pellatix.brand.destentor/ST_REGIO_2",
            "b309b0ea-240b-4fee-95bc-f853ee592b14" to "urn:garnolin:publishing:section:net.pellatix.brand.destem/DESTEM_REGIO_2",
            "54627c91-62f4-4e0c-9366-a0a7b9ce63c0" to "urn:garnolin:publishing:section:net.pellatix.brand.destem/DESTEM_REGIO_6",
            "7dc90925-a060-415e-89ba-0335f2015562" to "urn:garnolin:publishing:section:net.pellatix.brand.destem/DESTEM_REGIO_1",
            "06b84622-09ea-48ce-9b65-55b1999b5ce3" to "urn:garnolin:publishing:section:net.pellatix.brand.destem/DESTEM_REGIO_5",
            "7f39cc9c-40d7-470d-a271-8328a586adaf" to "urn:garnolin:publishing:section:net.pellatix.brand.brabantsdagblad/BD_REGIO_1_10",
            "79d20866-09f9-49db-8b04-13141148a5ee" to "urn:garnolin:publishing:section:net.pellatix.brand.brabantsdagblad/BD_REGIO_19",
            "d5054ada-5349-4270-b5a8-4c5daafb1ce8" to "urn:garnolin:publishing:section:net.pellatix.brand.brabantsdagblad/BD_REGIO_3_4",
            "862e6812-ed9e-4f92-9639-78c09dddc759" to "urn:garnolin:publishing:section:net.pellatix.brand.eindhovensdagblad/BD_REGIO_11",
            "0e38d0d6-a4fb-4dfc-af7f-5f0259846f72" to "urn:garnolin:publishing:section:net.pellatix.brand.eindhovensdagblad/ED_REGIO_2",
            "604e9552-8a05-4d9b-b273-cf1b1781b14f" to "urn:garnolin:publishing:section:net.pellatix.brand.degelderlander/DG_REGIO_1_1",
            "736e2a65-ac4b-4495-8014-8e656c10d4d5" to "urn:garnolin:publishing:section:net.pellatix.brand.degelderlander/DG_REGIO_2_5"
        )

        // If these topics are in PushChannelsLocalStorage
        val userTopics = PushChannelsLocalStorage().getUserChannels() ?: return

        // Example: for channels [A, B] where only B is a key, one TagEntity with B's URN and the
        // REGION namespace is inserted, and the migrated flag is written during the loop.
        for (oldChannel in userTopics) {
            if (oldToNewPushMap.containsKey(oldChannel)) {
                val tagUrn = oldToNewPushMap[oldChannel]
                if (tagUrn != null) {
                   tagPushDao.insertAll(listOf(TagEntity(urn = tagUrn, namespace = TagPushNamespace.REGION.toString())))
                }
            }
            preferences.edit().putBoolean(migratedKey, true).apply()
        }
        return
    }

    private fun registerNavListeners() {
        // Registering with this activity as the lifecycle owner means the callback is active only
        // while the activity is at least started, and is removed when it is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // The enabled flag is recomputed after every destination change, because the selected tab
        // can change with navigation.
        navController.addOnDestinationChangedListener { _, _, _ ->
            backPressedCallback.isEnabled = currentTab != MainTab.NEWS
        }
    }

    companion object {
        fun start(context: Context, data: Uri?, extras: Bundle?) {
            // FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a context that is not an
            // activity.
            val intent = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = data
            // Null extras are replaced by an empty bundle, so the activity always receives a
            // non-null extras bundle.
            intent.putExtras(extras ?: Bundle.EMPTY)
            context.startActivity(intent)
        }
    }
}
