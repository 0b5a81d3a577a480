/*
 * Holds a news report's form fields and chosen media as state flows, checks them against required
 * fields read from dynamic config, and uploads them. The screen writes the public flows and calls
 * addMedia or removeMedia, then submit. submit runs validateForm and either starts uploadNews or
 * sets QueuedState. uploadNews builds an IxreRix from the current values and forwards only the
 * final upload states to uiState.
 */
package com.pritefen.bralavio

import android.net.Uri
import android.util.Patterns
import analytics2.AnalyticsService2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ixrerix.CacheCleaner
import app.ixrerix.IxreRix
import app.ixrerix.IxreRixSender
import authentication.AuthenticationService
import com.pritefen.dynamicconfig.DynamicConfigUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BralaVioViewModel(
    private val authenticationService: AuthenticationService
) : ViewModel() {
    val description = MutableStateFlow("")
    /**
     * Name and email start from the signed-in user's values, or empty when the service has none.
     */
    val name = MutableStateFlow(authenticationService.userName ?: "")
    val email = MutableStateFlow(authenticationService.email ?: "")
    val location = MutableStateFlow("")
    val phone = MutableStateFlow("")

    private val _mediaItems = MutableStateFlow<List<Uri>>(emptyList())
    val mediaItems: StateFlow<List<Uri>> = _mediaItems

    private val _uiState = MutableStateFlow<UploadState>(UploadState.IdleState)
    val uiState: StateFlow<UploadState> = _uiState

    private fun isValidEmail(emailAddress: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()
    }

    /**
     * Params hold only counts, the description length and the media count, not the field text.
     */
    private fun trackEvent(key: String) {
        val descriptionCharacterAmount = description.value.length
        val mediaItemAmount = mediaItems.value.size
        val params = hashMapOf<String, Any?>(
            "description_character_amount" to descriptionCharacterAmount,
            "media_item_amount" to mediaItemAmount
        )

        AnalyticsService2.track(key, params)
    }

    private fun uploadNews(ixreRixUploader: IxreRixSender) {
        trackEvent("report_news_submit_pressed")

        // Set before launching so progress shows at once; it stays InProgressState until the
        // sender emits SuccessState or FailureState.
        _uiState.value = UploadState.InProgressState
        viewModelScope.launch {
            val ixreRix = IxreRix(
                description.value,
                name.value,
                email.value,
                phone.value,
                location.value,
                mediaItems.value
            )

            // Other emitted states are ignored, so uiState changes only on a terminal result.
            ixreRixUploader.send(ixreRix).collect { state ->
                if (state == UploadState.SuccessState || state == UploadState.FailureState) {
                    _uiState.value = state
                }
            }
        }
    }

    private fun validateForm(): FormValidation {
        when {
            // A report needs either media or a non-blank description; cases run in order and the
            // first match returns INVALID.
            mediaItems.value.isEmpty() && description.value.isBlank() -> {
                return FormValidation.INVALID
            }

            isRequiredField("name") && name.value.isBlank() -> {
                return FormValidation.INVALID
            }

            // A non-blank email must match the platform email pattern even when email is not
            // required: "abc" fails, while a blank email passes unless it is required.
            isRequiredField("email") && email.value.isBlank() ||
                    !email.value.isBlank() && !isValidEmail(email.value) -> {
                return FormValidation.INVALID

            }

            isRequiredField("location") && location.value.isBlank() -> {
                return FormValidation.INVALID
            }

            isRequiredField("phone") && phone.value.isBlank() -> {
                return FormValidation.INVALID
            }

            else -> return FormValidation.VALID
        }
    }

    fun resetState() {
        _uiState.value = UploadState.IdleState
    }

    /**
     * Read from dynamic config on each access, so changes apply at the next validation; items are
     * not trimmed, so "name, email" yields " email", which does not match "email".
     */
    val requiredFields: List<String> get() {
        return DynamicConfigUtils
            .getString(arrayOf("REPORT_NEWS_REQUIRED_FIELDS"), "")
            .split(",")
    }

    fun isRequiredField(fieldName: String): Boolean {
        return requiredFields.contains(fieldName)
    }

    fun trackAddMediaPressed() {
        trackEvent("report_news_add_media_pressed")
    }

    fun addMedia(selectedImagesList: List<Uri>, ixreRixFileManager: CacheCleaner) {
        // The cache is cleared only when adding to an empty list, not on later additions.
        if (mediaItems.value.isEmpty()) {
            ixreRixFileManager.clear()
        }

        _mediaItems.update { it.toMutableList().apply { addAll(selectedImagesList) } }
    }

    /**
     * removeAt throws IndexOutOfBoundsException for an index outside the current list.
     */
    fun removeMedia(index: Int) {
        _mediaItems.update { it.toMutableList().apply { removeAt(index) } }
    }

    fun submit(ixreRixUploader: IxreRixSender) {
        val isFormValid = validateForm() == FormValidation.VALID
        if (isFormValid) {
            uploadNews(ixreRixUploader)
        } else {
            // An invalid form never uploads; it only switches uiState to QueuedState.
            _uiState.value = UploadState.QueuedState
        }
    }
}
