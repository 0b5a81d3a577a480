/*
 * Runs a login screen configured by intent extras and backed by a view model. onCreate reads the
 * flags, sets up the toolbar, logs which kind of screen was shown, starts collecting the view
 * model's login state and opens the login custom tab while that state is LOADING. Success, failure
 * and abort all end in completeNavigation, which may ask the view model for a token during
 * onboarding, then sets the result and finishes. The extras are read lazily from an intent built
 * by createIntent.
 */
package com.drasalor.auth.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import auth.viewmodel.AuthViewModelFactory
import com.zenvafen.core.model.data.AnalyticsEvent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LoginActivity : AppCompatActivity() {

    private val skipLoginLabel: String? by lazy {
        intent.getStringExtra(EXTRA_SKIP_LOGIN_LABEL)
    }

    private val isSkippable: Boolean by lazy {
        // Unlike the other flags, this one defaults to true when the extra is absent.
        intent.getBooleanExtra(EXTRA_SKIPPABLE, true)
    }

    private val isOnBoarding: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_ON_BOARDING, false)
    }

    private val isDarkMode: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_DARK_MODE, false)
    }

    private fun isDarkModeEnabled(): Boolean = isDarkMode
    private fun isOnBoardingEnabled(): Boolean = isOnBoarding
    private fun isSkippableEnabled(): Boolean = isSkippable

    private val viewModel: LoginViewModel by viewModels {
        // The factory runs only when the view model is first created for this screen, and it gets
        // the application context rather than the activity.
        val authTokenManager = AuthTokenManager(applicationContext, null)
        AuthViewModelFactory(authTokenManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = null

        setSupportActionBar(toolbar)

        val supportActionBar = supportActionBar
        supportActionBar?.apply {
            setHomeButtonEnabled(false)
            setTitle("")
        }

        // With onboarding and skippable both on this is false, so the up arrow is hidden and the
        // skip menu item is shown instead; outside onboarding, a skippable screen shows the up
        // arrow.
        val shouldShowActionBar = !isOnBoardingEnabled() && isSkippableEnabled()

        // shouldShowActionBar is false whenever skippable is false, so every non-skippable launch
        // logs the non-skippable event.
        if (isSkippableEnabled()) {
            logSkippableScreenShown()
        } else if (!shouldShowActionBar) {
            logNonSkippableScreenShown()
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(shouldShowActionBar)
            setDisplayShowTitleEnabled(shouldShowActionBar)
        }

        subscribeToLoginState()
        // A recreated screen keeps its view model's login; one whose view model started none
        // (a first start, or a restore after the process ended) opens the login tab.
        if (viewModel.state.value == LoginViewModel.Companion.LoginState.LOADING) startLogin()
    }

    private fun subscribeToLoginState() {
        // Collection is tied to lifecycleScope and stops when the activity is destroyed; an
        // exception is printed and ends the collection.
        viewModel.state
            .onEach { handleLoginState(it) }
            .catch { it.printStackTrace() }
            .launchIn(lifecycleScope)
    }

    private fun handleLoginState(state: LoginViewModel.Companion.LoginState) {
        // LOADING and any other state are ignored here, which leaves the screen open while the
        // custom tab is in use.
        when (state) {
            LoginViewModel.Companion.LoginState.LOGIN_SUCCEED -> onLoginSucceeded()
            LoginViewModel.Companion.LoginState.LOGIN_FAILED -> onLoginFailed()
            LoginViewModel.Companion.LoginState.LOGIN_ABORTED -> onLoginAborted()
            else -> Unit
        }
    }

    private fun startLogin() {
        viewModel.showLoginCustomTab(this, isDarkModeEnabled())
    }

    private fun onLoginSucceeded() {
        // A success counts as a login on a skippable screen only when the skippable flag is set.
        if (isSkippableEnabled()) logSkippableLoginEvent()
        Toast.makeText(applicationContext, R.string.login_success, Toast.LENGTH_SHORT).show()
        completeNavigation(Activity.RESULT_OK)
    }

    private fun onLoginFailed() {
        Toast.makeText(applicationContext, R.string.login_failed, Toast.LENGTH_SHORT).show()
        completeNavigation()
    }

    private fun onLoginAborted() {
        completeNavigation()
    }

    private fun completeNavigation(resultCode: Int = Activity.RESULT_CANCELED) {
        // During onboarding a skippable screen fetches a token on any outcome, including skip or
        // cancel, while a non-skippable one fetches only on RESULT_OK; outside onboarding no token
        // is fetched.
        if (isOnBoardingEnabled() && (isSkippableEnabled() || resultCode == Activity.RESULT_OK)) {
            viewModel.fetchToken()
        }
        // The result is set before finish so the caller receives this code.
        setResult(resultCode)
        finish()
    }

    private fun logSkippableScreenShown() {
        viewModel.trackEvent(
            AnalyticsEvent(
                "skippable_login_screen_shown",
                hashMapOf(
                    "skipLabel" to skipLoginLabel,
                ),
            ),
        )
    }

    private fun logSkippableLoginEvent() {
        viewModel.trackEvent(
            AnalyticsEvent(
                "login_on_skippable_screen",
                hashMapOf(
                    "skipLabel" to skipLoginLabel,
                ),
            ),
        )
    }

    private fun logNonSkippableScreenShown() {
        viewModel.trackEvent(
            AnalyticsEvent(
                "non_skippable_login_screen_shown",
                hashMapOf(),
            ),
        )
    }

    private fun logLoginSkip() {
        // With no context extra the page name is just "login"; with "Home" it becomes "loginHome".
        val context = intent.getStringExtra(EXTRA_CONTEXT).orEmpty()
        viewModel.trackEvent(
            AnalyticsEvent(
                "login_skip",
                hashMapOf(
                    "page_screen_name" to "login$context",
                ),
            ),
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_login, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item, including the up arrow, closes the screen as cancelled, but only the skip
        // item logs the skip event.
        if (item.itemId == R.id.action_skip) logLoginSkip()
        completeNavigation(Activity.RESULT_CANCELED)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val skipMenuItem = menu.findItem(R.id.action_skip)
        // The title is set even while the item is hidden, and a missing label gives it a null
        // title.
        skipMenuItem.isVisible = isOnBoardingEnabled() && isSkippableEnabled()
        skipMenuItem.title = skipLoginLabel
        return super.onPrepareOptionsMenu(menu)
    }

    companion object {
        private const val EXTRA_CONTEXT = "context"
        private const val EXTRA_ON_BOARDING = "onBoarding"
        private const val EXTRA_SKIPPABLE = "skippable"
        private const val EXTRA_SKIP_LOGIN_LABEL = "extra_skip_login_label"
        private const val EXTRA_DARK_MODE = "dark_mode"
        fun createIntent(
            context: Context,
            extraContext: String?,
            onBoarding: Boolean,
            extraSkippAble: Boolean,
            isDarkMode: Boolean,
            extraSkipLoginLabel: String,
        ): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            // The context extra is written only when non-null, so logLoginSkip falls back to an
            // empty suffix.
            extraContext?.let {
                intent.putExtra(EXTRA_CONTEXT, it)
            }
            intent.putExtra(EXTRA_SKIPPABLE, extraSkippAble)
            intent.putExtra(EXTRA_ON_BOARDING, onBoarding)
            intent.putExtra(EXTRA_DARK_MODE, isDarkMode)
            intent.putExtra(EXTRA_SKIP_LOGIN_LABEL, extraSkipLoginLabel)
            return intent
        }
    }
}
