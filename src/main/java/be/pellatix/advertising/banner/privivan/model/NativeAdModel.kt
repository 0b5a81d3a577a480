package be.pellatix.advertising.banner.privivan.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One element of a native ad template, told apart in the served JSON by its "type". An element of
 * an unknown type decodes as [Default] (see InitConfigHandler2). So far this holds the elements of
 * a lead form.
 */
@Serializable
sealed class NativeAdModel {

    /**
     * The check of one lead-form field, under its own id: whether it must be filled, the pattern
     * its text must match, and the messages shown when it is missing or does not match.
     */
    @Serializable
    data class Validation(
        val id: String,
        val required: Boolean? = null,
        val regex: String? = null,
        val messageRequired: String? = null,
        val messageValidation: String? = null,
    )

    /** A text field of a lead form; its value is sent under [name]. */
    @Serializable
    @SerialName("leadformInput")
    data class LeadformInput(val name: String, val validation: Validation? = null) : NativeAdModel()

    /** A check box of a lead form; its value is sent under [name]. */
    @Serializable
    @SerialName("leadformCheckbox")
    data class LeadformCheckbox(val name: String, val validation: Validation? = null) : NativeAdModel()

    /** The button that sends a lead form; its validation message shows once the form was sent. */
    @Serializable
    @SerialName("leadformSubmit")
    data class LeadformSubmit(val validation: Validation? = null) : NativeAdModel()

    @Serializable
    @SerialName("default")
    data object Default : NativeAdModel()
}
