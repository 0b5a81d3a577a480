/*
 * Turns paywall actions into Android side effects by dispatching on action type: sending a dismiss
 * broadcast, starting login, consent, main or browser activities, or navigating the current
 * activity's nav graph. handle is the only entry point, and every private helper works through the
 * shared context. The two nav-graph paths reach a NavController only when that context is a
 * MainApplication. Login and logout send the dismiss broadcast before starting their own flow.
 */
package app.action.handlers

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import app.browser.CustomTabsLauncher
import authentication.AuthenticationService
import authentication.LogoutUseCase
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.R
import com.pritefen.extension.openUrl
import com.pritefen.onboarding.PrivacyConsentTCF2Activity
import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.ActionType
import nl.garnolin.mcdpg.amalia.util.platform.ext.activity
import temptation.paywall.TemptationViewHandler

/**
 * App global implementation of the temptation paywall action router.
 * Navigation actions are resolved through the activity of the application context.
 */

class ActionRouter(
    private var context: Context,
    private val authenticationService: AuthenticationService
) : ActionHandler {

    /**
     * Built once, from the context passed at construction.
     */
    private val loginHelper: LogoutUseCase = LogoutUseCase(context)

    /**
     * Sends the intent from TemptationViewHandler.dismissIntent. It is used on its own for dismiss
     * actions, and before login and logout.
     */
    private fun sendBroadcastAction() {
        context.sendBroadcast(TemptationViewHandler.dismissIntent())
    }

    private fun showSnackbar() {

        // Reaches the nav host through the application's current activity. If context is not a
        // MainApplication, or the chain yields null, navigate is skipped.
        val navController = (context as? MainApplication)?.currentActivity.activity()?.findNavController(R.id.nav_host_fragment)
        navController?.navigate(R.id.action_snack_sub)
    }

    private fun openMainActivity(action: Action) {
        action.url?.let { deepLink ->
            val intent = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is needed when startActivity is called from a non-Activity context,
                // such as the application.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The action URL becomes the intent data that MainActivity receives as a deep
                // link. A null url starts nothing.
                data = Uri.parse(deepLink)
            }
            context.startActivity(intent)
        }
    }

    private fun openExternalUrl(action: Action) {
        action.url?.let { deepLink ->
            if (action.info?.get("external") == "true") {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(deepLink)
                // The launched screen is kept out of recents, and NEW_TASK is set for the same
                // non-Activity reason as above.
                intent.flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else {
                CustomTabsLauncher.openUrl(deepLink, null, context)
            }
        }
    }

    private fun startSubscription(url: String?) {

        // When logged out, the login screen is started, and the code then continues on to open the
        // URL as well.
        if (authenticationService.isLoggedIn().not()) {
            AuthenticationService.startLoginActivity(context, null, false, true)
        }

        url?.let { deepLink ->
            if (URLUtil.isValidUrl(deepLink)) {
                context.openUrl(deepLink)
            }
        }
    }

    private fun logout() {
        sendBroadcastAction()
        context.let { loginHelper.executeLogoutFromApplication(context as? MainApplication) }
    }

    private fun openLogin() {
        sendBroadcastAction()
        context.let {
            AuthenticationService.startLoginActivity(it, null, false, true)
        }
    }

    private fun showPrivacyConsent() {
        ContextCompat.startActivity(context,
            PrivacyConsentTCF2Activity.createIntent(context, false, true),
            Bundle.EMPTY)
    }

    private fun showTermsOfUse() {
        val navController = (context as? MainApplication)?.currentActivity.activity()?.findNavController(R.id.nav_host_fragment)
        navController?.navigate(R.id.action_settings_to_terms_of_use_fragment)
    }

    override fun handle(action: Action) {
        // Login and register share one path. Types not listed here fall into the empty else branch
        // and do nothing.
        when (action.type) {
            ActionType.login, ActionType.register -> openLogin()
            ActionType.startSubscription -> startSubscription(url = action.url)
            ActionType.linkSubscription -> showSnackbar()
            ActionType.inAppPrivacy -> showPrivacyConsent()
            ActionType.inAppTermsOfUse -> showTermsOfUse()
            ActionType.openURL -> openExternalUrl(action)
            ActionType.navigate -> openMainActivity(action)
            ActionType.logout -> logout()
            ActionType.dismiss -> sendBroadcastAction()
            else -> {}
        }
    }
}
