/*
 * Shows a Compose popup where the user picks one of several existing SSO sessions, asks for a new
 * login or cancels, and passes the outcome to PipOidc. Callers build the launch Intent with
 * createIntent, and onCreate reads the same keys back with fallbacks. The view model handed to the
 * popup carries the choice back through two LiveData observers, which report to PipOidc and then
 * finish the activity. onStop covers finishing before any result was set.
 */
package net.pellatix.pipoidcsdk.dialogs

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Window
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.pellatix.pipoidcsdk.PipOidc
import net.pellatix.pipoidcsdk.model.PipSession
import net.pellatix.pipoidcsdk.service.oidc.SsoLoginResult
import net.pellatix.pipoidcsdk.ui.Appearance

internal class SsoMultipleSessionDialogActivity : AppCompatActivity() {

    private val viewModel: SsoMultipleSessionDialogViewModel by viewModels()

    companion object {
        private const val pipSessionsKey: String = "pipSessions"
        private const val appearanceKey: String = "appearance"
        private const val logoKey: String = "logo"
        private const val darkLogoKey: String = "darkLogo"
        private const val appSiteNameKey: String = "appSiteName"

        // Each argument is stored under a companion key, and onCreate reads it back with the same
        // key and type, so a change to either side must be made on both.
        fun createIntent(
            pipSessions: ArrayList<PipSession>,
            appearance: Appearance?,
            appSiteLogo: Int?,
            appSiteLogoDark: Int?,
            appSiteName: String?,
            context: Context
        ): Intent {
            return Intent(
                context, SsoMultipleSessionDialogActivity::class.java
            ).apply {
                putExtra(pipSessionsKey, pipSessions)
                putExtra(appearanceKey, appearance)
                putExtra(logoKey, appSiteLogo)
                putExtra(darkLogoKey, appSiteLogoDark)
                putExtra(appSiteNameKey, appSiteName)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // A missing appearance falls back to Appearance.DEFAULT; API 33 and later use the typed
        // getter, and older versions cast the result of the deprecated one.
        val appearance =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(appearanceKey, Appearance::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(appearanceKey) as Appearance?
            } ?: Appearance.DEFAULT
        // Absent sessions become an empty list; on older APIs each element is cast to PipSession.
        val pipSessions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra(pipSessionsKey, PipSession::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra<Parcelable>(pipSessionsKey)?.map { it as PipSession }
            } ?: emptyList()
        // Only DARK selects the dark logo. Bundle.getInt returns 0 for an absent key, so a missing
        // logo arrives as 0, and as null only when there are no extras.
        val appSiteLogo = if (appearance == Appearance.DARK) {
            intent.extras?.getInt(darkLogoKey)
        } else {
            intent.extras?.getInt(logoKey)
        }
        val appSiteName = intent.extras?.getString(appSiteNameKey)
        viewModel.selectedSession.observe(this) { session ->
            runBlocking(Dispatchers.IO) {
                PipOidc.handleSessionSelected(session, true)
            }
            viewModel.setMultipleSessionDialogResult(SsoMultipleSessionsDialogResult.Selected)
            this.finish()
        }
        // Selected only finishes, because the session observer has already reported the session;
        // the other results report CanceledByUser or StartNewLogin before closing.
        viewModel.ssoMultipleSessionsDialogResult.observe(this) { result ->
            if (result == SsoMultipleSessionsDialogResult.Cancel || result == SsoMultipleSessionsDialogResult.Dismissed) {
                PipOidc.handleSessionDialogResult(SsoLoginResult.CanceledByUser)
                this.finish()
            } else if (result == SsoMultipleSessionsDialogResult.Selected) {
                this.finish()
            } else if (result == SsoMultipleSessionsDialogResult.NewLogin) {
                PipOidc.handleSessionDialogResult(SsoLoginResult.StartNewLogin)
                this.finish()
            }
        }

        setContent {
            MultipleSessionsPopup(
                viewModel, pipSessions, appearance, appSiteName, appSiteLogo,
            )
        }
    }

    /**
     * Setting any result marks the LiveData initialized, so a path already reported through the
     * observer is not reported again here.
     */
    override fun onStop() {
        super.onStop()
        // The activity is finishing and no result was ever set, so the dialog was left without a choice.
        if (isFinishing && !viewModel.ssoMultipleSessionsDialogResult.isInitialized) {
            PipOidc.handleSessionDialogResult(SsoLoginResult.CanceledByUser)
        }
    }
}
