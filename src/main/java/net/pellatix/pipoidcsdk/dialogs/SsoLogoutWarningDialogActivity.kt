/*
 * Shows a logout warning as a Compose dialog activity. createIntent packs the appearance, site
 * name and light and dark logo ids into extras, and onCreate reads them back and picks the logo
 * that matches the appearance. It then renders LogoutWarningPopup with the shared view model. Any
 * result posted to that view model calls PipOidc.logoutHandler, with true only for Logout, and
 * then closes the activity.
 */
package net.pellatix.pipoidcsdk.dialogs

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.runBlocking
import net.pellatix.pipoidcsdk.PipOidc
import net.pellatix.pipoidcsdk.ui.Appearance

open class SsoLogoutWarningDialogActivity : AppCompatActivity() {
    private val viewModel: SsoLogoutWarningViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features have to be requested before setContent adds any content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        // On API 33 and above the typed overload is used, and the older untyped call is cast. A
        // missing extra falls back to Appearance.DEFAULT.
        val appearance = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                intent.getSerializableExtra(appearanceKey, Appearance::class.java)
            }
            else -> {
                intent.getSerializableExtra(appearanceKey) as Appearance
            }
        } ?: Appearance.DEFAULT
        // Bundle.getInt returns 0 when the key is absent, so a logo id that was never set arrives
        // as 0 rather than null.
        val appSiteLogo = if (appearance == Appearance.DARK) {
            intent.extras?.getInt(darkLogoKey)
        } else {
            intent.extras?.getInt(logoKey)
        }
        val appSiteName = intent.getStringExtra(appSiteNameKey)

        // The observer is bound to this activity's lifecycle, so it fires only while the activity
        // is started. runBlocking waits for logoutHandler to return before finish() runs.
        viewModel.logoutDialogResult.observe(this) { result ->
            when (result) {
                SsoLogoutWarningResult.Logout -> {
                    runBlocking {
                        PipOidc.logoutHandler(true)
                    }
                    finish()
                }
                SsoLogoutWarningResult.Cancel,
                SsoLogoutWarningResult.Close,
                SsoLogoutWarningResult.Dismissed -> {
                    runBlocking {
                        PipOidc.logoutHandler(false)
                    }
                    finish()
                }
            }
        }

        setContent {
            LogoutWarningPopup(
                viewModel = viewModel,
                appearance = appearance,
                appSiteName = appSiteName,
                logo = appSiteLogo
            )
        }
    }

    companion object {
        private const val appearanceKey: String = "appearance"
        private const val appSiteNameKey: String = "appSiteName"
        private const val logoKey: String = "logo"
        private const val darkLogoKey: String = "darkLogo"

        /**
         * The extra keys must match the ones onCreate reads.
         */
        fun createIntent(
            context: Context,
            appearance: Appearance,
            appSiteName: String?,
            appSiteLogo: Int?,
            appSiteLogoDark: Int?
        ): Intent {
            return Intent(context, SsoLogoutWarningDialogActivity::class.java).apply {
                putExtra(appearanceKey, appearance)
                putExtra(appSiteNameKey, appSiteName)
                putExtra(logoKey, appSiteLogo)
                putExtra(darkLogoKey, appSiteLogoDark)
            }
        }
    }
}
