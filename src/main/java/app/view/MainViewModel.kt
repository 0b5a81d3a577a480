/*
 * Keeps the main screen's UI state in one MainState flow and keeps a separate nullable navigation
 * LiveData. Both are fed from the constructor's repositories, providers and services. The init
 * block starts the badge, theming, temptation, game deep link and push permission work in
 * viewModelScope, while weather, paywalls, push opens and deep links arrive through public calls.
 * Every state change goes through MutableStateFlow.update with copy, so each writer replaces only
 * its own fields even when collectors run at once. A navigation event stays set until
 * clearNavigationEvent or onCleared resets it to null.
 */
package app.view

import rating.RatingUseCase
import weather.data.WeatherDataSource
import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.push.channels.PushPermissionManager
import app.theming.ThemeManager
import app.theming.ThemingRepository
import app.di2.DeepLinkHandler
import authentication.AuthenticationService
import com.drasalor.auth.authentication.IdentityManager
import com.pritefen.dynamicconfig.VersionChecker
import com.pritefen.deeplink.PushPayload
import com.pritefen.mcdpg.CacAuthProvider
import com.pellatix.temptationsdk.data.model.ContentType
import com.pellatix.temptationsdk.data.model.ResolveResponse
import analytics2.DeviceLocationReporter
import app.games.GameDeeplinkProvider
import deeplink2.DeepLinkInfo
import deeplink2.DeepLinkNavigationBundle
import deeplink2.DeeplinkUseCase
import navbar.NavBarNotificationsService
import navbar.NavMenuItem
import navbar.NavMenuItemBundle
import refresh.RefreshThrottle
import push.PushAnalytics
import temptation.paywall.PaywallBundle
import temptation.paywall.TemptationViewHandler
import temptation.paywall.TemptationViewModelResult
import weather.GetWeatherUseCase
import weather.UserAddress
import weather.WeatherData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(
    private val deeplinkUseCase: DeeplinkUseCase,
    private val appRefreshHandler: RefreshThrottle,
    private val navBarNotificationsService: NavBarNotificationsService,
    private val themingRepository: ThemingRepository,
    private val authenticationService: AuthenticationService,
    private val cacAuthProvider: CacAuthProvider,
    private val gameDeeplinkProvider: GameDeeplinkProvider,
    private val ratingUseCase: RatingUseCase,
    private val pushPermissionManager: PushPermissionManager,
    private val temptationViewHandler: TemptationViewHandler,
) : ViewModel() {

    /**
     * Built on first use, so the weather source is only created once loadWeather runs.
     */
    private val weatherRepository: GetWeatherUseCase by lazy { GetWeatherUseCase(WeatherDataSource()) }

    private val deepLinkHandlers = mutableListOf<DeepLinkHandler>()
    /**
     * The single holder of UI state; writers always use update so fields set by one collector
     * survive another's write.
     */
    private val mainState = MutableStateFlow(MainState())
    /**
     * Nullable so an event can be reset after it is handled; observers must expect null after
     * clearNavigationEvent or onCleared.
     */
    private val navigationEvents = MutableLiveData<DeepLinkNavigationBundle?>()
    /**
     * Assigned in init because a val must be definitely assigned before the constructor ends.
     */
    private val forceUpdateEvents: LiveData<Boolean>

    /**
     * Each collector gets its own coroutine so a suspending one never blocks the others;
     * retrieveTheming launches its own.
     */
    init {

        viewModelScope.launch {
            updateBadgeState()
        }

        retrieveTheming()

        viewModelScope.launch {
            subscribeToTemptationState()
        }

        viewModelScope.launch {
            observeDeepLinks()
        }

        viewModelScope.launch {
            subscribeToPushPermissionState()
        }

        // The liveData builder runs the version check on Dispatchers.Default only once the
        // LiveData gets an active observer, and emits a single Boolean.
        forceUpdateEvents = liveData(Dispatchers.Default) {
            emit(VersionChecker().isVersionSupported())
        }
    }

    val state: StateFlow<MainState> get() = mainState

    val deepLinkEvents: LiveData<DeepLinkNavigationBundle?> get() = navigationEvents

    val forceUpdate get() = forceUpdateEvents

    /**
     * A null response clears the paywall, and so does a response with no paywalls, since
     * buildTemptationView then returns null.
     */
    private fun updateTemptationView(resolveResponse: ResolveResponse?) {
        mainState.update { currentState: MainState ->
            currentState.copy(
                temptationView = resolveResponse?.let { buildTemptationView(it) }
            )
        }
    }

    /**
     * Returns null unless both view and position are present; reducedContent is passed through
     * unchecked.
     */
    private fun toTemptationView(payWallBundle: PaywallBundle?): TemptationViewModelResult? {
        if (payWallBundle == null) return null

        val view = payWallBundle.payWallView ?: return null
        val position = payWallBundle.paywallPosition ?: return null
        val reducedContent = payWallBundle.reducedContent

        return TemptationViewModelResult(
            view,
            position,
            reducedContent
        )
    }

    /**
     * Only the first paywall is used and its position enum becomes its name string; an empty
     * payWalls list gives null.
     */
    private fun buildTemptationView(resolveResponse: ResolveResponse): TemptationViewModelResult? {
        val payWall = resolveResponse.payWalls.firstOrNull()
        return payWall?.let {
            TemptationViewModelResult(
                view = it.view,
                position = it.position.name,
                reducedContent = resolveResponse.reducedContent
            )
        }
    }

    /**
     * Passing null, or a bundle lacking a view or position, removes any paywall currently shown.
     */
    fun showPaywall(payWallBundle: PaywallBundle?) {
        mainState.update { currentState: MainState ->
            currentState.copy(temptationView = toTemptationView(payWallBundle))
        }
    }

    /**
     * On failure the previous theming is kept; a success holding null is stored as an empty map.
     */
    fun retrieveTheming() {
        viewModelScope.launch {
            val theming = themingRepository.getTheming()
            if (theming.isSuccess) {
                mainState.update { it.copy(theming = theming.getOrNull() ?: emptyMap()) }
            }
        }
    }

    /**
     * Null values are dropped, so this never clears a pending event; setting value directly relies
     * on viewModelScope running on the main thread.
     */
    private suspend fun observeDeepLinks() {
        gameDeeplinkProvider.getDeeplinkFlow().filterNotNull().collect {
            navigationEvents.value = it
        }
    }

    /**
     * An error is printed and ends this collection; the flag then keeps its last value until
     * resetState sets it to false.
     */
    private fun subscribeToPushPermissionState() {
        pushPermissionManager.observeRequestState()
            .onEach { permissionRequestResult ->
                mainState.update {
                    it.copy(
                        requestPushPermission = permissionRequestResult.shouldRequestPermission()
                    )
                }
            }
            .catch { it.printStackTrace() }
            .launchIn(viewModelScope)
    }

    /**
     * Every CAC auth state overwrites temptationView, including a paywall set by showPaywall or
     * requestTemptationView; the last writer wins.
     */
    private fun subscribeToTemptationState() {
        cacAuthProvider
            .state
            .onEach { cacAuthState ->
                mainState.update { current ->
                    current.copy(
                        temptationView = cacAuthState.temptationView,
                    )
                }
            }
            .catch { it.printStackTrace() }
            .launchIn(viewModelScope)
    }

    /**
     * A new reporter is created for every weather emission that reaches this method.
     */
    private fun saveUserAddress(
        userAddress: UserAddress?,
        context: Context,
    ) {
        val deviceLocationReporter = DeviceLocationReporter()
        deviceLocationReporter.trackDeviceLocation(
            userAddress = userAddress,
            context = context,
        )
    }

    /**
     * Null entries in the service's list are dropped before it becomes the badge list.
     */
    private suspend fun updateBadgeState() {
        val list = navBarNotificationsService.findMenuItemsThatNeedsNotification()
        mainState.update { mainState -> mainState.copy(badgeList = list.filterNotNull()) }
    }

    /**
     * Each call starts another collector. weatherLoading turns true at once and false on each
     * emission or on an error. Example: if the flow emits twice, weatherData is replaced twice and
     * the address is reported twice.
     */
    fun loadWeather(context: Context) {
        mainState.update { it.copy(weatherLoading = true) }
        // flowOn moves only the upstream weather fetch to IO; the onEach and catch below run on
        // viewModelScope's dispatcher.
        weatherRepository
            .getWeatherDataFlow(context)
            .flowOn(Dispatchers.IO)
            .onEach {
                mainState.update { state ->
                    state.copy(weatherData = it, weatherLoading = false)
                }
                // Report the user address for device location tracking
                saveUserAddress(
                    userAddress = it.userAddress,
                    context = context,
                )
            }
            .catch {
                // An error leaves the last weatherData in place and only ends the loading flag.
                it.printStackTrace()
                mainState.update { state -> state.copy(weatherLoading = false) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The open is tracked first, so navigation is posted only after trackOpen finishes.
     */
    fun processPushNotification(payload: PushPayload, applicationContext: Context) {
        viewModelScope.launch {
            PushAnalytics.trackOpen(
                context = applicationContext,
                action = "push_open",
                payload = payload
            )
            // payload.handle() yields the navigation bundle, which replaces any pending event.
            withContext(Dispatchers.Main) { navigationEvents.postValue(payload.handle()) } 
        }
    }

    /**
     * Returns as soon as collection is launched in viewModelScope, so cancelling the caller does
     * not stop it. Each successful result replaces temptationView, and a failed Result is only
     * printed.
     */
    suspend fun requestTemptationView(
        application: Application,
        contentType: ContentType,
        contentId: String
    ) {
        temptationViewHandler
            .getTemptationFlow(application, contentType, contentId)
            .onEach { result ->
                result
                    .onSuccess {
                        updateTemptationView(it)
                    }
                    .onFailure {
                        it.printStackTrace()
                    }
            }
            .catch {
                it.printStackTrace()
            }
            .launchIn(viewModelScope)
    }

    /**
     * Fire and forget; the count is updated inside viewModelScope.
     */
    fun updateAppOpensCount() {
        viewModelScope.launch {
            ratingUseCase.incrementAppOpensCount()
        }
    }

    /**
     * Registered handlers are dropped and any pending navigation event is reset to null.
     */
    override fun onCleared() {
        super.onCleared()
        deepLinkHandlers.clear()
        navigationEvents.value = null
    }

    /**
     * The badge list is recomputed only after the bump completes, so it reflects the new version.
     */
    fun bumpLastClickedNotificationVersion(bundle: NavMenuItemBundle) {
        viewModelScope.launch {
            navBarNotificationsService.bumpLastClickedNotificationVersion(bundle)
            updateBadgeState()
        }
    }

    /**
     * Runs at once on the caller's thread with the given activity.
     */
    fun requestRating(activity: Activity) {
        ratingUseCase.show(activity)
    }

    /**
     * Waits for the auth service, then stops if a user is logged in. Otherwise it collects the SSO
     * flow and opens login only on SsoStartNewLogin, ignoring other results. Dark mode is read
     * when the flow starts.
     */
    fun checkSSO(activity: FragmentActivity) {
        viewModelScope.launch {
            authenticationService.awaitReady()
            if (authenticationService.isLoggedIn()) return@launch
            authenticationService.checkSsoFlow(
                activity = activity,
                isDarkModeEnabled = ThemeManager.isDarkModeEnabled(),
            ).onEach {
                when (it) {
                    is IdentityManager.SsoStartNewLogin -> {
                        AuthenticationService.startLoginActivity(context = activity)
                    }
                }
            }
            .launchIn(viewModelScope)
        }
    }

    /**
     * The screen that handles deep links registers here; it is let go when the view model is
     * cleared.
     */
    fun addListener(listener: DeepLinkHandler) {
        // Duplicate registrations are ignored, so each handler appears at most once.
        if (listener !in deepLinkHandlers) deepLinkHandlers += listener
    }

    /**
     * Acts only when a deep link or a referrer is present; if both are null, the pending event is
     * left as is.
     */
    fun handleDeepLink(deeplinkInfo: DeepLinkInfo) {
        if (deeplinkInfo.deepLink != null || deeplinkInfo.referrer != null) {
            viewModelScope.launch {
                navigationEvents.value = deeplinkUseCase.handleDeepLink(deeplinkInfo)
            }
        }
    }

    /**
     * Runs the same cleanup as onCleared; viewModelScope stays active, since only the framework
     * cancels it.
     */
    fun dispose() {
        onCleared()
    }

    fun clearNavigationEvent() {
        navigationEvents.value = null
    }

    /**
     * Only the push permission flag is reset; every other field keeps its value.
     */
    fun resetState() {
        mainState.update { it.copy(requestPushPermission = false) }
    }

    /**
     * The local paywall is cleared first, then the provider's; a later CAC state emission can set
     * it again through subscribeToTemptationState.
     */
    fun logout() {
        mainState.update { it.copy(temptationView = null) }
        cacAuthProvider.clearTemptation()
    }

    /**
     * Immutable snapshot; theming is an untyped map that the getters below read with safe casts.
     */
    data class MainState(
        val badgeList: List<NavMenuItem> = emptyList(),
        val theming: Map<String, Any> = emptyMap(),
        val temptationView: TemptationViewModelResult? = null,
        val weatherData: WeatherData? = null,
        val weatherLoading: Boolean = false,
        val requestPushPermission: Boolean = false,
    ) {
        /**
         * Expects theming["customLook"][sectionKey] to be a map; any missing key or wrong type
         * yields null instead of throwing.
         */
        private fun getCustomLookSection(sectionKey: String): Map<String, Any>? {
            @Suppress("UNCHECKED_CAST")
            val customLook = theming["customLook"] as? Map<String, Any>
            return customLook?.get(sectionKey) as? Map<String, Any>
        }

        /**
         * With a theme name T, returns customLook[sectionKey]["backgroundColor"][T] if it is a
         * String, else null.
         */
        fun getBackgroundColor(sectionKey: String): String? {
            val section = getCustomLookSection(sectionKey) ?: return null

            @Suppress("UNCHECKED_CAST")
            val backgroundColor = section["backgroundColor"] as? Map<String, Any>
            return backgroundColor?.get(ThemeManager.getThemeName()) as? String
        }

        /**
         * Tablet and phone images sit under separate keys, each then keyed by the current theme
         * name.
         */
        fun getBackgroundImage(sectionKey: String, isTablet: Boolean): String? {
            val section = getCustomLookSection(sectionKey) ?: return null
            val key = if (isTablet) "backgroundImageTablet" else "backgroundImagePhone"

            @Suppress("UNCHECKED_CAST")
            val backgroundImage = section[key] as? Map<String, Any>
            return backgroundImage?.get(ThemeManager.getThemeName()) as? String
        }

        /**
         * Same lookup as the background color, under the logo key.
         */
        fun getLogo(sectionKey: String): String? {
            val section = getCustomLookSection(sectionKey) ?: return null

            @Suppress("UNCHECKED_CAST")
            val logo = section["logo"] as? Map<String, Any>
            return logo?.get(ThemeManager.getThemeName()) as? String
        }
    }
}
