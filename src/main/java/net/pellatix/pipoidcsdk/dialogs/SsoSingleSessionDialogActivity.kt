/*
 * Hosts a single-session prompt as a Compose screen. createIntent packs the email, a successful
 * login result, the appearance and logo ids into extras, and onCreate reads them back. The popup
 * reports the user's choice through the view model's LiveData. The observer then passes either the
 * stored login result or a request for a new login to PipOidc.handleSessionDialogResult and
 * finishes the activity.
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
import net.pellatix.pipoidcsdk.PipOidc
import net.pellatix.pipoidcsdk.service.oidc.SsoLoginResult
import net.pellatix.pipoidcsdk.ui.Appearance

open class SsoSingleSessionDialogActivity : AppCompatActivity() {

    private val viewModel: SsoSingleSessionDialogViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features have to be requested before any content is set, so this call precedes
        // setContent.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        // On API 33 and above the typed getter is used, and a missing extra falls back to
        // Appearance.DEFAULT.
        val appearance = (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(appearanceKey, Appearance::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(appearanceKey) as Appearance
            }
            ) ?: Appearance.DEFAULT

        val loginResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getSerializable(loginResultKey, SsoLoginResult::class.java) as SsoLoginResult?
        } else {
            @Suppress("DEPRECATION")
            intent.extras?.getSerializable(loginResultKey) as SsoLoginResult
        }

        // The dark logo is used only for Appearance.DARK. Bundle.getInt returns 0 when the key is
        // absent or holds null, so logo is null only when there are no extras.
        val logo = if (appearance == Appearance.DARK) intent.extras?.getInt(darkLogoKey) else intent.extras?.getInt(logoKey)
        val email = intent.extras?.getString(emailKey)

        // This activity is the lifecycle owner, so results are delivered only while it is started.
        viewModel.ssoSingleSessionDialogResult.observe(this) { dialogResult ->
            when (dialogResult) {
                // Cancel, Dismissed and CloseButton all hand the original login result back
                // unchanged.
                SsoSingleSessionDialogResult.Cancel -> {
                    PipOidc.handleSessionDialogResult(loginResult!!)
                    finish()
                }
                SsoSingleSessionDialogResult.Dismissed -> {
                    PipOidc.handleSessionDialogResult(loginResult!!)
                    finish()
                }
                SsoSingleSessionDialogResult.CloseButton -> {
                    PipOidc.handleSessionDialogResult(loginResult!!)
                    finish()
                }
                // Only NewLogin drops the stored result and asks PipOidc to start a fresh login.
                SsoSingleSessionDialogResult.NewLogin -> {
                    PipOidc.handleSessionDialogResult(SsoLoginResult.StartNewLogin)
                    finish()
                }
            }
        }

        setContent {
            SingleSessionPopup(viewModel, appearance, email, logo)
        }
    }

    /**
     * The extra keys are private, so createIntent is how callers build an intent this activity can
     * read.
     */
    companion object {
        private const val emailKey = "email"
        private const val loginResultKey = "loginResult"
        private const val logoKey = "logo"
        private const val appearanceKey = "appearance"
        private const val appSiteNameKey = "appSiteName"
        private const val darkLogoKey = "darkLogo"

        /**
         * Typing loginResult as SsoLoginResult.Success means the activity only ever returns a
         * successful result on the non-new-login paths.
         */
        fun createIntent(
            email: String,
            loginResult: SsoLoginResult.Success,
            appearance: Appearance,
            appSiteLogo: Int?,
            appSiteLogoDark: Int?,
            appSiteName: String?,
            context: Context
        ): Intent {
            return Intent(context, SsoSingleSessionDialogActivity::class.java).apply {
                putExtra(emailKey, email)
                putExtra(loginResultKey, loginResult)
                putExtra(appearanceKey, appearance)
                putExtra(logoKey, appSiteLogo)
                putExtra(darkLogoKey, appSiteLogoDark)
                putExtra(appSiteNameKey, appSiteName)
            }
        }
    }
}
