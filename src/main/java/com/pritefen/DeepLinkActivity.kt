/*
 * Routes deep links to screens of the main activity. Links from incoming intents, from login
 * results and from handleDeepLink are wrapped as DeepLinkInfo and passed to the view model. Each
 * DeepLinkNavigationBundle the view model emits on deepLinkEvents first switches tabs through
 * openIndex and is then dispatched on its action string by handleNavigationBundle. Most handlers
 * cast this to MainActivity and use its navController, so they only work on a MainActivity
 * instance. Other handlers start separate activities or open custom tabs. The observer is
 * registered in onCreate, and the view model is disposed in onDestroy.
 */
package com.pritefen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.navOptions
import authentication.AuthenticationService
import app.browser.CustomTabsLauncher
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pritefen.extension.navigateIfDestinationExists
import com.pritefen.extension.pinNetBinnenWidget
import com.pritefen.mcdpg.AdTrackingPropertiesProvider
import com.pritefen.profilemenu.ProfileMenuActivity
import com.pritefen.bralavio.BralaVioActivity
import app.deeplink.DeepLinkParser
import app.deeplink.DestinationRoute
import deeplink2.DeepLinkInfo
import deeplink2.DeepLinkNavigationBundle
import app.gameoverlay.GameOverlayLauncher
import app.di2.DeepLinkHandler
import app.di2.isRegion
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.video.model.MCDPGAdTrackingProperties
import nl.garnolin.mcdpg.amalia.video.overlay.data.MCDPGAmaliaVideoOverlayAdProperties
import nl.garnolin.mcdpg.amalia.video.overlay.ui.MCDPGAmaliaVideoOverlayFactory

abstract class DeepLinkActivity : AppUpdateActivity(), DeepLinkHandler {

    /**
     * AuthenticationService bound to this activity; only its userId is read here, for the video
     * overlay and the legacy game overlay.
     */
    val deepLinkRouter = AuthenticationService(this)

    private fun openReadLaterTab() {
        (this as MainActivity).navController.navigate(R.id.readLaterFragment)
    }

    private fun changeRegion() {
        (this as MainActivity).navController.navigate(R.id.regionPickerFragment)
    }

    /**
     * A null key stays null in the bundle, while a null title is stored as an empty string.
     */
    private fun openSection(sectionKey: String?, sectionTitle: String?) {
        (this as MainActivity).navController.navigateIfDestinationExists(
            resId = R.id.action_menu_fragment_to_sectionFragment,
            args = bundleOf(
                "key" to sectionKey,
                "title" to (sectionTitle ?: "")
            )
        )
    }

    /** Opens a section by its key, as a section deep link does. */
    fun navigateTo(section: String) =
        handleNavigationBundle(DeepLinkNavigationBundle(MainTab.NEWS, "HANDLE_SECTION_DEEPLINK", hashMapOf("section_key" to section)))

    /**
     * Starts the terms intent from the application context rather than from this activity.
     */
    private fun openPrivacy() {
        val intent = ProfileMenuActivity.createTermsIntent(applicationContext)
        applicationContext.startActivity(intent)
    }

    /**
     * Used when a video-world bundle carries no videoId. Only the deeplink_videos entry of the
     * payload is forwarded, as null when it is absent, and the pop-to-start options of navigateTo
     * apply.
     */
    private fun openVideoWorldFallback(payload: HashMap<String, String>) {
        val motherActivity = this as MainActivity
        navigateTo(R.id.videoFragment, bundleOf("deeplink_videos" to payload["deeplink_videos"]))
    }

    /**
     * Builds the overlay intent from the video id, the current user id and the ad tracking
     * properties converted by toOverlayAdProperties, then starts it from this activity.
     */
    private fun openVideoOverlay(videoId: String) {
        val userId = deepLinkRouter.userId
        val videoOverlay =
            MCDPGAmaliaVideoOverlayFactory.create(
                applicationContext,
                videoId,
                R.style.VideoOverlayTheme,
                userId,
                AdTrackingPropertiesProvider.getAdTrackingProperties()
                    .toOverlayAdProperties()
            )
        startActivity(videoOverlay)
    }

    /**
     * finishAffinity runs first, so ConsentPrivacyActivity starts without this task's earlier
     * screens behind it.
     */
    private fun openHome() {
        finishAffinity()
        startActivity(
            Intent(this, ConsentPrivacyActivity::class.java)
                .addFlags(0)
        )
    }

    /**
     * Only the "weather" section key is changed. For example, a bundle with sectionKey "weather"
     * gets payload["section_title"] set to the localized weather title, and any other key returns
     * the bundle untouched. The map is modified in place, so the copy and the original share the
     * same payload.
     */
    private fun DeepLinkNavigationBundle.applyWeatherTitle(): DeepLinkNavigationBundle {
        if (sectionKey == "weather") {
            val payload = this.payload
            payload["section_title"] = this@DeepLinkActivity.getString(R.string.weather_title)
            return this.copy(payload = payload)
        }
        return this
    }

    /**
     * Dispatches on the action string, and several actions share a handler. Three actions open an
     * external URL, and the read-later and listen-later actions use the same fragment. Unknown
     * actions fall through to else and do nothing. The podcast player and article actions do
     * nothing when their id is null, whereas the video world falls back to the video fragment.
     */
    private fun handleNavigationBundle(deepLinkNavigationBundle: DeepLinkNavigationBundle) {
        when (deepLinkNavigationBundle.action) {
            "HANDLE_CAMPAIGN_NATIVELY",
            "inapp_browser",
            "HANDLE_EXTERNAL_DOMAIN" -> this.openExternalUrl(deepLinkNavigationBundle.deeplinkUrl)
            "HANDLE_LOGIN" -> this.startLoginFlow(deepLinkNavigationBundle.deeplinkUri)
            "HANDLE_DIGITAL_PAPER" ->
                this.openWebView(
                    deepLinkNavigationBundle.deeplinkUrl
                )
            "HANDLE_MAILTO_NATIVELY" ->
                this.openMailto(
                    deepLinkNavigationBundle.deeplinkUri
                )
            "HANDLE_CHANGE_REGION_NATIVELY" -> this.changeRegion()
            "HANDLE_VACANCIES_NATIVELY" ->
                this.openVacancies(
                    deepLinkNavigationBundle.deeplinkUrl,
                    deepLinkNavigationBundle.sectionTitle
                )
            "HANDLE_OBITUARIES_NATIVELY" ->
                this.openObituaries(
                    deepLinkNavigationBundle.sectionTitle
                )
            "HANDLE_INTEGRATION_PAGE" ->
                this.openIntegrationPage(
                    deepLinkNavigationBundle.deeplinkUrl,
                    deepLinkNavigationBundle.payload["WEBVIEW_TITLE"]
                )

            "HANDLE_PODCAST_PLAYER_NATIVELY" ->
                deepLinkNavigationBundle.podcastPlayerId?.let {
                    this.openPodcastPlayer(it)
                }

            "HANDLE_LIVE_BLOG_NATIVELY" -> this.openSelriTia(
                deepLinkNavigationBundle.deeplinkUrl
            )

            "HANDLE_ARTICLE_DETAIL" -> {
                deepLinkNavigationBundle.articleId?.let {
                    this.openArticleDetail(
                        it,
                        deepLinkNavigationBundle.payload,
                        deepLinkNavigationBundle.worldIndex
                    )
                }
            }

            "HANDLE_FUN_WORLD_NATIVELY" -> this.openFunWorld(deepLinkNavigationBundle.payload)

            "deeplink_listen_later" -> this.openListenLater()

            "deeplink_read_later" -> this.openReadLaterTab()

            "HANDLE_TVGUIDE_NATIVELY" ->
                this.openTvGuide(
                    deepLinkNavigationBundle.deeplinkUrl,
                    deepLinkNavigationBundle.sectionTitle
                )

            "deeplink_dossier" -> this.openDossier(deepLinkNavigationBundle.dossierId)

            "HANDLE_SECTION_DEEPLINK" -> {
                // The weather title is applied before sectionKey and sectionTitle are read, so
                // inside the with block both resolve on the adjusted bundle.
                with(deepLinkNavigationBundle.applyWeatherTitle()) {
                    this@DeepLinkActivity.openSection(
                        sectionKey,
                        sectionTitle
                    )
                }
            }

            "HANDLE_HOME" -> this.openHome()

            "HANDLE_PODCAST_DESTINATION_NATIVELY" -> this.openPodcastDestination(
                deepLinkNavigationBundle.payload
            )

            "HANDLE_PRIVACY_NATIVELY" -> this.openPrivacy()

            "HANDLE_FOOTBALL_CENTER_NATIVELY" -> this.openFootballCenter(
                deepLinkNavigationBundle.deeplinkUrl,
                deepLinkNavigationBundle.sectionTitle
            )

            "ADD_NET_BINNEN_WIDGET" -> applicationContext.pinNetBinnenWidget()

            "HANDLE_VIDEO_WORLD_NATIVELY" -> {
                // openVideoOverlay returns Unit, so the run branch is taken only when videoId is
                // null.
                deepLinkNavigationBundle.videoId?.let {
                    openVideoOverlay(it)
                } ?: run {
                    openVideoWorldFallback(deepLinkNavigationBundle.payload)
                }
            }

            "HANDLE_PUSH_SETTING_NATIVELY" ->
                ProfileMenuActivity.start(this.applicationContext)

            "HANDLE_REPORT_NEWS_NATIVELY" -> this.openBralaVio()

            else -> Unit
        }
    }

    /**
     * The title always comes from a string resource. A null link does nothing.
     */
    private fun openWebView(deepLink: String?) {
        val motherActivity = this as MainActivity
        deepLink?.let {
            motherActivity.navController.navigate(
                R.id.action_menu_fragment_to_webViewFragment,
                bundleOf(
                    "WEBVIEW_URL" to deepLink,
                    "WEBVIEW_TITLE" to getString(R.string.digital_paper_title_time)
                )
            )
        }
    }

    /**
     * The dossier id is passed on even when it is null.
     */
    private fun openDossier(dossier: String?) {
        val motherActivity = this as MainActivity
        motherActivity.navController.navigate(
            R.id.action_menu_fragment_to_dossierFragment,
            bundleOf(
                "dossierId" to dossier
            )
        )
    }

    /**
     * The bundle title and key both come from string resources. A null link does nothing.
     */
    private fun openFootballCenter(deepLink: String?, title: String?) {
        val motherActivity = this as MainActivity
        deepLink?.let {
            motherActivity.navController.navigateIfDestinationExists(
                resId = R.id.action_menu_fragment_to_footballCenterFragment,
                args = bundleOf(
                    "WEBVIEW_URL" to deepLink,
                    "WEBVIEW_TITLE" to getString(R.string.football_center_title),
                    "WEBVIEW_KEY" to getString(R.string.football_center_key)
                )
            )
        }
    }

    /**
     * The title is taken from the payload's WEBVIEW_TITLE entry and may be null.
     */
    private fun openIntegrationPage(deepLink: String?, title: String?) {
        val motherActivity = this as MainActivity
        deepLink?.let {
            motherActivity.navController.navigate(
                R.id.action_webview,
                bundleOf(
                    "WEBVIEW_URL" to deepLink,
                    "WEBVIEW_TITLE" to title
                )
            )
        }
    }

    /**
     * The mailto uri becomes the data of an ACTION_SENDTO intent that is started in a new task.
     */
    private fun openMailto(uri: Uri?) {
        val intentSend = Intent(Intent.ACTION_SENDTO).apply {
            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            this.data = uri
        }
        startActivity(intentSend)
    }

    /**
     * Only the title is passed; no URL reaches the obituaries destination.
     */
    private fun openObituaries(webviewTitle: String?) {
        val motherActivity = this as MainActivity
        motherActivity.navController.navigateIfDestinationExists(
            resId = R.id.action_menu_fragment_to_obituariesFragment,
            args = bundleOf("WEBVIEW_TITLE" to webviewTitle)
        )
    }

    /**
     * The title comes from the TV-guide string resource. A null link does nothing.
     */
    private fun openTvGuide(deepLink: String?, webviewTitle: String?) {
        val motherActivity = this as MainActivity
        deepLink?.let {
            motherActivity.navController.navigateIfDestinationExists(
                resId = R.id.action_menu_fragment_to_tvGuideFragment,
                args = bundleOf(
                    "WEBVIEW_URL" to deepLink,
                    "WEBVIEW_TITLE" to getString(R.string.title_tv_guide)
                )
            )
        }
    }

    /**
     * Unlike the other web destinations, this one navigates even when the link is null.
     */
    private fun openVacancies(deepLink: String?, webviewTitle: String?) {
        val motherActivity = this as MainActivity
        motherActivity.navController.navigateIfDestinationExists(
            resId = R.id.action_menu_fragment_to_vacanciesWebViewFragment,
            args = bundleOf(
                "WEBVIEW_URL" to deepLink,
                "WEBVIEW_TITLE" to webviewTitle
            )
        )
    }

    private fun openBralaVio() {
        BralaVioActivity.start(applicationContext)
    }

    /**
     * Switches to the news tab before opening the article, unless one of three cases holds: the
     * isRegion check holds for destinationIndex, the current destination is fragmentLocationSave,
     * or NO_CHANGES_NEEDED is requested while the region tab is showing. For example, NEWS from a
     * section screen calls openIndex(NEWS, payload) first, while NO_CHANGES_NEEDED on the REGION
     * tab opens the article in place.
     */
    private fun openArticleDetail(
        articleId: String,
        payload: HashMap<String, String>,
        destinationIndex: MainTab
    ) {
        val motherActivity = this as MainActivity

        if (!destinationIndex.isRegion()) {
            val currentDestination =
                motherActivity.navController.currentDestination
            if (currentDestination?.id != R.id.fragmentLocationSave &&
                !(
                    destinationIndex == MainTab.NO_CHANGES_NEEDED &&
                        motherActivity.currentTab == MainTab.REGION
                    )
            ) {
                openIndex(MainTab.NEWS, payload)
            }
        }

        // fromWidget is true only for the exact payload string "true"; a missing entry or any
        // other value gives false.
        val fromWidget: Boolean
        try {
            fromWidget = (payload["fromWidgetOpen"] == "true")
            motherActivity.navController.navigate(
                R.id.action_global_articleViewFragment,
                bundleOf(
                    "articleIds" to arrayOf(articleId),
                    "selectedArticleId" to articleId,
                    "fromWidgetOpen" to fromWidget
                )
            )
        } catch (e: Exception) {
            // A navigation failure is logged and reported to Crashlytics instead of crashing the
            // activity.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Pops back to the graph's start destination while saving its state. launchSingleTop avoids
     * stacking a second copy of the target, and restoreState false keeps any previously saved
     * state of the target from being restored.
     */
    private fun navigateTo(resId: Int, args: Bundle) {
        val motherActivity = this as MainActivity
        motherActivity.navController.navigate(
            resId,
            args,
            navOptions {
                // Options anchored at the start destination of the navigation graph
                popUpTo(motherActivity.navController.graph.findStartDestination().id) {
                    saveState = true
                }
                launchSingleTop = true
                restoreState = false
            }
        )
    }

    /**
     * The deeplink_games payload entry is parsed into a route. A legacy route launches the game
     * overlay, with a lambda that supplies the current user id. A destination route opens the fun
     * world with that route. A null route, whether the key is missing or the parser yields null,
     * opens the fun world with no arguments.
     */
    private fun openFunWorld(payload: HashMap<String, String>) {
        val motherActivity = this as MainActivity
        val funWorld = payload["deeplink_games"]
        val route = funWorld?.let { DeepLinkParser().parse(it) }
        when (route) {
            is DestinationRoute.LegacyGameOverlay -> {
                GameOverlayLauncher.launch(this, route) { deepLinkRouter.userId }
            }
            is DestinationRoute.Destination -> {
                navigateTo(
                    R.id.funWorldFragment,
                    bundleOf("route" to route.route)
                )
            }
            null -> {
                navigateTo(R.id.funWorldFragment, bundleOf())
            }
        }
    }

    private fun openExternalUrl(deepLink: String?) {
        deepLink?.let {
            // Clears the intent data so that handleIncomingIntent, which reads intent.data, does
            // not pass this link on again.
            intent.data = null
            CustomTabsLauncher.openUrl(
                deepLink,
                "",
                applicationContext
            )
            // The view model's navigation event is cleared only after the custom tab has been
            // launched.
            viewModel.clearNavigationEvent()
        }
    }

    /**
     * Opens the same fragment as the read-later tab, with podcasts_tab_active set to true.
     */
    private fun openListenLater() {
        (this as MainActivity).navController.navigate(
            R.id.readLaterFragment,
            bundleOf(
                "podcasts_tab_active" to true
            )
        )
    }

    /**
     * Opens the live blog in a custom tab. Unlike openExternalUrl, it leaves both the intent data
     * and the navigation event in place.
     */
    private fun openSelriTia(deeplink: String?) {
        deeplink?.let {
            CustomTabsLauncher.openUrl(
                it,
                null,
                applicationContext
            )
        }
    }

    /**
     * Request code 12 is matched in onActivityResult, where the returned uri is fed back as a deep
     * link.
     */
    private fun startLoginFlow(redirectUri: Uri?) {
        val loginIntent = AuthenticationService.createLoginIntent(this)
        loginIntent.data = redirectUri
        startActivityForResult(loginIntent, 12)
    }

    private fun openPodcastDestination(payload: HashMap<String, String>) {
        (this as MainActivity).navController.navigate(
            R.id.podcastsFragment,
            bundleOf(
                "deeplink_podcasts" to payload["deeplink_podcasts"]
            )
        )
    }

    /**
     * Starts the audio player for the podcast id in the library's default playback mode.
     */
    private fun openPodcastPlayer(id: String) {
        startActivity(
            MCDPGAudioIntentFactory.create()
                .createPodcastIntent(
                    id,
                    false,
                    MCDPGAudioPlayerPlaybackMode.default
                )
        )
    }

    /**
     * Wraps the link together with this activity's referrer and the given section title, so it
     * goes through the same view-model path as incoming intents.
     */
    override fun handleDeepLink(deeplink: Uri, sectionTitle: String?) {
        viewModel.handleDeepLink(
            DeepLinkInfo(
                deepLink = deeplink,
                referrer = referrer,
                title = sectionTitle
            )
        )
    }

    fun handleIncomingIntent() {
        (this as MainActivity).run {
            // Intent data reaches the view model only when the nav controller does not handle it.
            if (!navController.handleDeepLink(intent)) {
                // The section title is left unset here, unlike in handleDeepLink.
                viewModel.handleDeepLink(
                    DeepLinkInfo(
                        deepLink = intent.data,
                        referrer = referrer
                    )
                )
                // The data is cleared after forwarding, so a later call with the same intent does
                // not send the link again.
                intent.data = null
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results for request code 12 are handled, and only when the result is RESULT_OK with
        // a non-null data uri. That uri re-enters the view model with the current referrer.
        when (requestCode) {
            12 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.data?.let {
                        viewModel.handleDeepLink(
                            DeepLinkInfo(
                                deepLink = it,
                                referrer = referrer
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer follows this activity's lifecycle and ignores null events.
        viewModel.deepLinkEvents.observe(
            this,
            Observer<DeepLinkNavigationBundle?> {
                    if (it != null) {
                        // The tab switch must come first, so that the destination opened by
                        // handleNavigationBundle lands on top of the selected tab.
                        openIndex(
                            it.worldIndex,
                            it.payload
                        )
                        handleNavigationBundle(it)
                    }
                }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, once the lifecycle-bound observer has been released.
        viewModel.dispose()
    }

    private companion object {
        /**
         * Copies the four ad tracking fields one to one into the overlay's ad properties type.
         */
        fun MCDPGAdTrackingProperties.toOverlayAdProperties(): MCDPGAmaliaVideoOverlayAdProperties =
            MCDPGAmaliaVideoOverlayAdProperties(
                cxsenseSeg = cxsenseSeg,
                cxsenseSegM = cxsenseSegM,
                advertisingId = advertisingId,
                dmpId = dmpId
            )
    }
}
