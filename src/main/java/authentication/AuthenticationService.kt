/*
 * Wraps an AuthTokenManager sign-in SDK for the app. Companion functions build and start the login
 * screen, and can suspend a caller until a custom-tab login finishes. An instance exposes the
 * current authentication state and passes token, SSO, logout and session calls to a lazily built
 * manager, which awaitReady can build on the IO dispatcher first. Construction starts up to three
 * collectors on flows from AuthTokenManager: analytics events go to the tracker, login errors go
 * to Crashlytics when a remote flag allows it, and refresh requests reset dark mode and open the
 * onboarding login screen.
 */
package authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.remoteconfig.RemoteConfigUtils
import app.theming.AppDarkMode
import app.theming.ThemeManager
import analytics2.AnalyticsService2
import com.drasalor.auth.authentication.AuthTokenManager
import com.drasalor.auth.authentication.AuthenticationInfo
import com.drasalor.auth.authentication.LoginActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pritefen.R
import com.pritefen.extension.getAppComponent
import com.pritefen.onboarding.OnboardingNavigator
import com.zenvafen.core.model.data.AnalyticsEvent
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The analytics and error collectors run in scope, so they stop only when that scope ends; by
 * default it is the process lifecycle scope.
 */
class AuthenticationService(val context: Context, private val scope: LifecycleCoroutineScope = ProcessLifecycleOwner.get().lifecycleScope) {


    /**
     * Built on first access, on whichever thread touches it first; awaitReady forces this on the
     * IO dispatcher.
     */
    private val authService by lazy { AuthTokenManager(context, AuthenticationConfiguration()) }


    companion object {

        /**
         * When the caller omits extraSkippAble, its default is read from remote config on each
         * call, and the skip label comes from remote config with the bundled string passed as the
         * second argument.
         */
        fun createLoginIntent(
            context: Context,
            extraContext: String? = null,
            onBoarding: Boolean = false,
            extraSkippAble: Boolean = RemoteConfigUtils.getBoolean("FEATURE_ONBOARDING_LOGIN_SKIPPABLE_ANDROID", "enabled"),
        ): Intent {
            return LoginActivity.createIntent(
                context = context,
                extraContext = extraContext,
                onBoarding = onBoarding,
                extraSkippAble = extraSkippAble,
                isDarkMode = ThemeManager.isDarkModeEnabled(),
                extraSkipLoginLabel = RemoteConfigUtils.getString2( "SKIP_LOGIN_LABEL", context.getString(R.string.login_skip_login_label))
            ).apply {
                // A new-task flag lets this intent be started from a Context that is not an
                // Activity, such as the application context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }

        /**
         * Starts LoginActivity in a new task with the optional extraSkippAble flag.
         */
        fun startLoginActivity(
            context: Context,
            extraContext: String? = null,
            onBoarding: Boolean = false,
            extraSkippAble: Boolean =    RemoteConfigUtils.getBoolean("FEATURE_ONBOARDING_LOGIN_SKIPPABLE_ANDROID", "enabled")) {
            val intent = createLoginIntent(context, extraContext, onBoarding, extraSkippAble)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }




        /**
         * Suspends until the user completes the IDP login flow.
         * Returns the access token on success, null on error or if no component is available.
         */
        suspend fun startLoginFlowBlocking(activity: Activity): String? = suspendCancellableCoroutine { cont ->
            val component = activity.getAppComponent()
            // If the activity has no app component or the component has no auth service, the
            // caller gets null at once and no login is shown.
            val service = component?.authService
            if (component == null || service == null) {
                cont.resume(null)
                return@suspendCancellableCoroutine
            }
            val darkMode = ThemeManager.isDarkModeEnabled()
            // The first emission of the login flow resumes the caller with the component's access
            // token, and an exception in the flow resumes it with null. The collector runs in its
            // own main-thread scope, which is separate from the caller's.
            service.showLoginCustomTab(activity, darkMode)
                .onEach { cont.resume(component.getAccessToken()) }
                .catch { cont.resume(null) }
                .launchIn(CoroutineScope(SupervisorJob() + Dispatchers.Main))
        }
    }


    private fun setNightModeAuto() {
        ThemeManager.setAppDarkMode(AppDarkMode.NIGHT_AUTO, context)

    }


    private fun logAnalyticsEvent(event: AnalyticsEvent) {

        // The event parameters are copied into a new HashMap before tracking.
        AnalyticsService2.track(
            event.name,
            HashMap(event.parameters),
        )
    }

    /**
     * Reads the shared state from AuthTokenManager on every access and does not build the lazy
     * authService.
     */
    val authenticationInfo: StateFlow<AuthenticationInfo>
        get() {
            return AuthTokenManager.getAuthenticationState()
        }

    val email: String?
        get() {
            return authenticationInfo.value.email
        }

    val userId: String?
        get() {
            return authenticationInfo.value.sub
        }

    val userName: String?
        get() {
            return authenticationInfo.value.userName
        }


    /**
     * None of these subscriptions touches authService, so constructing the service does not build
     * the SDK.
     */
    init {
        subscribeToAnalytics()
        subscribeToError()
        subscribeToOnBoardingLogin()
    }

    private fun subscribeToAnalytics() {
        // Subscribe to analytics events and log them
        AuthTokenManager.getAnalyticsFlow()
            .onEach { event ->
                logAnalyticsEvent(event = event)
            }.catch { error ->

                error.printStackTrace()

            }.launchIn(scope)
    }

    private fun subscribeToError() {
        // When this flag is false, no error collector is started and login errors are not
        // recorded.
        if (RemoteConfigUtils.getBoolean("FEATURE_LOG_LOGIN_EXCEPTIONS", "disabled")) {
            // Subscribe to login errors and log them to Firebase Crashlytics
            AuthTokenManager.getErrorFlow()
                .onEach { error ->

                    FirebaseCrashlytics.getInstance().recordException(error)
                }.catch { error ->

                    error.printStackTrace()
                    // Reaching catch ends the flow, so no later login errors are recorded by this
                    // instance.
                    FirebaseCrashlytics.getInstance().recordException(error)

                }.launchIn(scope)
        }
    }


    private fun subscribeToOnBoardingLogin() {
        // This collector always uses the process lifecycle scope, even when a different scope was
        // passed in, and it has no catch.
        AuthTokenManager.getRefreshRequestsFlow()
            .onEach {
                setNightModeAuto()
                OnboardingNavigator.navigate(context, OnboardingNavigator.OnboardingScreen.LOGIN_SCREEN)
            }.launchIn(ProcessLifecycleOwner.get().lifecycleScope)
    }


    /**
     * Suspends until the sign-in SDK behind this service is configured; the first call builds it
     * off the main thread.
     */
    suspend fun awaitReady() {
        // Later calls return at once because the lazy value is already built.
        withContext(Dispatchers.IO) { authService }
    }

    suspend fun getAccessToken(): String? {
        return authService.getAccessToken()
    }

    suspend fun checkSsoFlow(activity: FragmentActivity, isDarkModeEnabled: Boolean) = authService.checkSSO(activity, isDarkModeEnabled)


    fun observeLoggedIn(): Flow<Boolean> {
        // Emits once for each state value, so the same login status can be emitted more than once.
        return authenticationInfo.map { it.isLoggedIn }
    }


    /**
     * Without an earlier awaitReady, this call may build the SDK on the calling thread.
     */
    fun isLoggedIn(): Boolean {
        return authService.isLoggedIn()
    }


    suspend fun logOut(activity: Activity, darkMode: Boolean) {
        authService.logOut(activity = activity, darkModeOn = darkMode)
    }


    suspend fun getUserInfoToken(): String? {
        return authService.getUserInfoToken()
    }


    suspend fun validateSession() = authService.validateSession()


}
