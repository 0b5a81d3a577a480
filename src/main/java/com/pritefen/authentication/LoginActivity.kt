/*
 * Hosts the login web view and returns the outcome to the caller or to onboarding. Launch flags
 * come from intent extras; the view model creates the web view, handles verify and continue deep
 * links, and emits LoginResult2 values. onCreate starts collecting those values before the first
 * intent is handled, and each terminal result ends in completeNavigation. completeNavigation
 * either hands control to OnboardingNavigator or sets an activity result, then finishes.
 */
package com.pritefen.authentication

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.CookieManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.remoteconfig.RemoteConfigUtils
import be.pellatix.android.news.mobilead.R
import com.drasalor.auth.authentication.IdentityManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.pritefen.authentication.LoginViewModel.State.LoginResult2
import com.pritefen.onboarding.OnboardingNavigator
import com.pritefen.databinding.LoginBinding
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import net.pellatix.pipoidcsdk.PipOidc
import net.pellatix.pipoidcsdk.service.AnalyticsDelegate
import startup.ActivityInitializer
import utils.DeviceIdProvider
import reactbridge.WritableMapConverter

/**
 * Displays the login webview.
 *
 * Deep links whose last path segment is "continue" or "verify" are intercepted
 * and passed on to the view model.
 */
class LoginActivity : AppCompatActivity() {
    /**
     * Lazy without synchronization; it is only touched from lifecycle callbacks and handlers on
     * the main thread.
     */
    private val binding: LoginBinding by lazy(LazyThreadSafetyMode.NONE) {
        LoginBinding.inflate(layoutInflater)
    }
    /**
     * Read once from the launching intent; onNewIntent does not call setIntent, so later intents
     * never change these flags.
     */
    private val skippable: Boolean by lazy {
        return@lazy intent.getBooleanExtra(PARAM_SKIPPABLE, true)
    }
    private val onBoarding: Boolean by lazy {
        return@lazy intent.getBooleanExtra(PARAM_ONBOARDING, false)
    }
    /**
     * Scoped to this activity through ViewModelProvider, so the same instance and its stored links
     * survive configuration changes.
     */
    private val viewModel: LoginViewModel by lazy {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }

    /**
     * Maps the stored preference string to a boolean by comparing it with the resource values; an
     * unknown value counts as light mode.
     */
    private fun isDarkModeEnabled(): Boolean {
        val darkModeValue: String? = PreferenceManager.getDefaultSharedPreferences(applicationContext).getString(
            getString(R.string.key_dark_mode_list_preference),
            getString(R.string.default_dark_mode)
        )

        return when (darkModeValue) {
            getString(R.string.dark_mode_on) -> true
            getString(R.string.dark_mode_off) -> false
            // Automatic mode reads the night bits of the system-wide Resources configuration, not
            // this activity's configuration.
            getString(R.string.dark_mode_automatic) ->
                Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

            else -> false
        }
    }

    /**
     * Shows the view model's error text in a toast, then a dialog. Retry replays the last continue
     * link if the view model kept one; otherwise the dialog simply closes. Cancel ends the
     * activity with RESULT_CANCELED.
     */
    private fun showPasswordResetError() {
        Toast.makeText(this, viewModel.errorMessage(), Toast.LENGTH_LONG).show()

        AlertDialog.Builder(this).setMessage(R.string.errorPassResetValidation)
            .setPositiveButton(
                R.string.retry
            ) { _: DialogInterface?, _: Int ->
                viewModel.lastContinueLink()?.also(::handleContinueLink)
            }
            .setNegativeButton(
                R.string.cancel
            ) { _: DialogInterface?, _: Int ->
                completeNavigation()
            }.create().show()
    }

    /**
     * Same flow as the password reset error, but Retry resubmits the last verify link.
     */
    private fun showProfileError() {
        AlertDialog.Builder(this).setMessage(R.string.errorProfileValidation)
            .setPositiveButton(
                R.string.retry
            ) { _: DialogInterface?, _: Int ->
                viewModel.lastVerifyLink()?.also(::onVerifyLink)
            }
            .setNegativeButton(
                R.string.cancel
            ) { _: DialogInterface?, _: Int ->
                completeNavigation()
            }.create().show()
    }

    /**
     * Must run before handleIntent, so the SDK is configured before a web view is built or a link
     * is forwarded.
     */
    private fun initPipOidc() {
        PipOidc.init({
            // A system property can override the login base URL; otherwise the constant is used.
            baseUrl = System.getProperty(IdentityManager.LOGIN_BASE_URL_SETTING, LOGIN_BASE_URL)
            clientId = CLIENT_ID
            countryCode = COUNTRY_CODE
            analyticsDelegate = (object : AnalyticsDelegate {
                override fun onAnalyticsEvent(analyticsEvent: List<Map<String, Map<String, String>>>) {
                    // Each list element may hold several events; every map entry becomes its own
                    // Firebase event, keyed by the event name with its string params converted
                    // into a Bundle.
                    for (map in analyticsEvent) {
                        val eventNamesWithProperties = map.entries
                        for ((eventName, params) in eventNamesWithProperties) {
                            // The catch is per event, so one failing conversion or log call does
                            // not stop the remaining events.
                            try {
                                FirebaseAnalytics.getInstance(applicationContext).logEvent(
                                    eventName,
                                    WritableMapConverter.toBundle(WritableMapConverter.toWritableMap(params))
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            })
        }, applicationContext)
    }

    private fun logSkippableLoginScreen() {
        // The label comes from remote config, with the local string resource as the fallback.
        val label = RemoteConfigUtils.getString2(
            "SKIP_LOGIN_LABEL",
            getString(R.string.login_skip)
        )

        FirebaseAnalytics.getInstance(applicationContext).logEvent(
            "login_on_skippable_screen",
            bundleOf("skipLabel" to label)
        )
    }

    private fun logNonSkippableLoginScreenShown() {
        FirebaseAnalytics.getInstance(applicationContext).logEvent(
            "non_skippable_login_screen_shown",
            Bundle.EMPTY
        )
    }

    private fun logLoginSkip() {
        // Example: context extra "home" gives page_screen_name "loginhome"; with no extra it is
        // just "login".
        val pageScreenNameSuffix = intent.getStringExtra(PARAM_CONTEXT) ?: ""
        val params = bundleOf(
            "page_screen_name" to "login" + pageScreenNameSuffix,
        )
        FirebaseAnalytics.getInstance(applicationContext).logEvent("login_skip", params)
    }

    private fun logSkippableLoginScreenShown() {
        val label = RemoteConfigUtils.getString2(
            "SKIP_LOGIN_LABEL",
            getString(R.string.login_skip)
        )

        FirebaseAnalytics.getInstance(applicationContext).logEvent(
            "skippable_login_screen_shown",
            bundleOf("skipLabel" to label)
        )
    }

    private fun onVerifyLink(link: String) {
        viewModel.verifyProfile(link)
    }

    private fun resetOnBoardingPreferences() {
        // Only for onboarding: it forces follow-system night mode and stores the automatic value,
        // so isDarkModeEnabled later takes the system branch.
        if (onBoarding) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

            val defaultNightMode = getString(R.string.dark_mode_automatic)
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
                .putString(getString(R.string.key_dark_mode_list_preference), defaultNightMode)
                .apply()
        }
    }

    private fun addLoginWebView() {
        // Guards against a second web view when a later intent without a recognised link arrives
        // while one is already shown.
        if (binding.webViewContainer.childCount > 0) {
            return
        }
        val darkModeEnabled = isDarkModeEnabled()
        val webview = viewModel.createLoginWebView(
            this,
            darkModeEnabled
        )

        // The web view is configured before it is attached to the container.
        DeviceIdProvider.configureWebView(applicationContext, webview)

        //Allow Login WebView to set cookies from third party domains
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true)
        binding.webViewContainer.addView(webview)
    }

    override fun onBackPressed() {
        // Back is consumed silently unless the screen is skippable and not part of onboarding. For
        // example, skippable=true with onBoarding=true ignores the press.
        if (skippable && !onBoarding) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityInitializer.configure(this)

        // With no client id, the activity finishes before inflating the layout or starting any
        // login work.
        if (CLIENT_ID.isEmpty()) {
            finish()
            return
        }

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setHomeButtonEnabled(false)

        // The up button and title appear only outside onboarding. During onboarding, skipping goes
        // through the menu item instead (see onPrepareOptionsMenu).
        val showSkipOption = !onBoarding && skippable
        // When skippable is false, showSkipOption is also false, so the non-skippable event is
        // logged.
        if (skippable) {
            logSkippableLoginScreenShown()
        } else if (!showSkipOption) {
            logNonSkippableLoginScreenShown()
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(showSkipOption)
        supportActionBar?.setDisplayShowTitleEnabled(showSkipOption)

        // The collector starts before handleIntent, which may trigger login, verification or
        // continuation. It is cancelled with the activity's lifecycle, and results not listed here
        // are ignored.
        lifecycleScope.launch {
            viewModel.loginResults().collect { result: LoginResult2 ->
                when (result) {
                    LoginResult2.LOGIN_SUCCEED -> handleLoginSuccess()
                    LoginResult2.LOGIN_FAILED -> handleFailureLoginState()
                    LoginResult2.LOGIN_FAILED_NO_INTERNET -> handleFailureLoginState(showNoInternet = true)
                    LoginResult2.PASSWORD_RESET_FAILED -> showPasswordResetError()
                    LoginResult2.VERIFY_PROFILE_FAILED -> showProfileError()
                    else -> Unit
                }
            }
        }

        initPipOidc()
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A deep link delivered to an existing instance goes through the same routing as the first
        // intent.
        handleIntent(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_login, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_skip -> {
                logLoginSkip()
            }
        }

        // Every selected item ends the activity with result code -99, which createIntent
        // documents. Only the skip item also logs a skip event.
        completeNavigation(-99)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val skipItem = menu.findItem(R.id.action_skip)
        // Visible only during onboarding when skipping is allowed, the reverse of the up-button
        // case in onCreate.
        skipItem.isVisible = onBoarding && skippable
        skipItem.title = RemoteConfigUtils.getString2(
            "SKIP_LOGIN_LABEL",
            getString(R.string.login_skip)
        )
        return super.onPrepareOptionsMenu(menu)
    }

    private fun completeNavigation(resultCode: Int = Activity.RESULT_CANCELED) {
        // During onboarding, no activity result is set; the navigator opens the next screen
        // instead. Otherwise the result code is returned together with the original intent.
        if (onBoarding) {
            OnboardingNavigator.navigate(
                applicationContext,
                OnboardingNavigator.OnboardingScreen.LOGIN_SCREEN
            )
        } else {
            setResult(resultCode, intent)
        }

        finish()
    }

    private fun handleContinueLink(link: String) {
        viewModel.continueLogin(link)
    }

    private fun handleFailureLoginState(showNoInternet: Boolean = false) {
        if (showNoInternet) {
            Toast.makeText(applicationContext, R.string.no_internet_connection, Toast.LENGTH_LONG)
                .show()
        }

        completeNavigation()
    }

    /**
     * Routing uses only the last path segment. For example, a URI ending in "/verify" goes to
     * verification, a URI with no path segments yields null, and anything unmatched falls back to
     * showing the login web view.
     */
    private fun handleIntent(intent: Intent) {
        val uri = intent.data

        if (uri == null) {
            addLoginWebView()
            return
        }

        when (uri.pathSegments.lastOrNull()) {
            PATH_VERIFY -> {
                onVerifyLink(uri.toString())
            }

            PATH_CONTINUE -> {
                handleContinueLink(uri.toString())
            }

            else -> addLoginWebView()
        }
    }

    private fun handleLoginSuccess() {
        // The success event is logged only on skippable screens, whether or not the user was in
        // onboarding.
        if (skippable) {
            logSkippableLoginScreen()
        }

        Toast.makeText(applicationContext, R.string.logingInSuccess, Toast.LENGTH_SHORT).show()

        // Runs before completeNavigation, so the night-mode reset is already applied when
        // onboarding continues.
        resetOnBoardingPreferences()
        completeNavigation(resultCode = Activity.RESULT_OK)
    }

    /**
     * Builds the launch intents; the extras set here are the ones the lazy flags above read.
     */
    companion object LoginNavigator {
        private const val PARAM_CONTEXT = "context"
        private const val PARAM_SKIPPABLE = "skippable"
        private const val PARAM_ONBOARDING = "onBoarding"
        private const val PATH_VERIFY = "verify"
        private const val PATH_CONTINUE = "continue"
        private const val LOGIN_BASE_URL = "https://auth.example"
        private const val CLIENT_ID = "YOUR_CLIENT_ID"
        private const val COUNTRY_CODE = "NL"

        /**
         * Creates an intent to start LoginActivity. When using startActivityForResult results in:
         * * -99 - if a menu item is pressed
         * * RESULT_CANCELED - if back is pressed or the login failed
         * * RESULT_OK - if the login was successful.
         * @param pageContext event context property
         * @param onBoarding Boolean parameter that indicates whether this activity is launched from
         * onboarding process.
         */
        fun createIntent(
            context: Context,
            pageContext: String? = null,
            onBoarding: Boolean = false,
            skippable: Boolean = RemoteConfigUtils.getBoolean(
                "FEATURE_ONBOARDING_LOGIN_SKIPPABLE_ANDROID",
                "enabled",
            )
        ): Intent {
            // The context extra is omitted when pageContext is null, so logLoginSkip falls back to
            // an empty suffix.
            return Intent(context, LoginActivity::class.java).apply {
                pageContext?.also { putExtra(PARAM_CONTEXT, it) }
                putExtra(PARAM_SKIPPABLE, skippable)
                putExtra(PARAM_ONBOARDING, onBoarding)
            }
        }

        /**
         * Convenience function to start LoginActivity.
         * @param pageContext event context property
         */
        fun startLogin(
            context: Context,
            pageContext: String? = null,
            onBoarding: Boolean = false,
            skippable: Boolean = RemoteConfigUtils.getBoolean(
                "FEATURE_ONBOARDING_LOGIN_SKIPPABLE_ANDROID",
                "enabled",
            )
        ) {
            // The NEW_TASK flag lets a non-activity context start the screen. Because
            // startActivity is used, no result reaches the caller.
            context.startActivity(createIntent(context, pageContext, onBoarding, skippable).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }
}
