package app.jalnoro

import androidx.lifecycle.ViewModel

import app.privacy2.ConsentPurpose
import app.privacy2.PrivacySdkWrapper

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * ViewModel for the consent wall. It reads whether the social media purpose is allowed and exposes that state to
 * the UI layer.
 */
class ConsentViewModel : ViewModel() {

    private val _consentState = MutableStateFlow(ConsentState())
    val consentState: StateFlow<ConsentState>
        get() = _consentState

    /**
     * Reads the stored choice during construction, so the first collected value is the real one
     * and not the default true.
     */
    init {
        refreshConsentState()
    }

    /**
     * Callback to refresh the compose-backing state after the user has updated their consent choices.
     */
    fun refreshConsentState() {
        // update may run this lambda more than once under contention, so isPurposeAllowed can be
        // called repeatedly.
        _consentState.update {
            it.copy(
                hasSocialMediaConsent = PrivacySdkWrapper
                    .isPurposeAllowed(ConsentPurpose.SOCIAL_MEDIA),
            )
        }
    }
}
