package app.jalnoro

import android.app.Activity

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel

import com.pritefen.R
import com.pritefen.onboarding.PrivacyConsentTCF2Activity

/**
 * Shows [content] when social media consent is given, otherwise a consent wall that opens the consent screen.
 */
@Composable
fun JalnoRo(
    viewModel: ConsentViewModel = viewModel(),
    content: @Composable () -> Unit,
) {
    // Recomposes whenever refreshConsentState emits a new state.
    val consentState by viewModel.consentState.collectAsState()
    val context = LocalContext.current
    // Called before the branch on every composition, so the launcher stays registered and
    // remembered whichever side is shown.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // The consent state is only refreshed when the consent screen returns RESULT_OK.
        if (result.resultCode == Activity.RESULT_OK) {
            // If the result is cancelled, the state is not re-read and the wall stays up.
            viewModel.refreshConsentState()
        }
    }

    // Swaps between the content and the wall as soon as the collected consent changes.
    if (consentState.hasSocialMediaConsent) {
        content.invoke()
    } else {
        JalnoRoCompose(
            messageId = R.string.jalnoro_message,
            buttonLabelId = R.string.jalnoro_button,
            onConsentChange = {
                launcher.launch(PrivacyConsentTCF2Activity.createIntent(context, resurface = true))
            }
        )
    }
}
