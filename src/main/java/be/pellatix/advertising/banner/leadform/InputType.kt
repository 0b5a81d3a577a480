package be.pellatix.advertising.banner.leadform

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What a lead-form text field asks for, which picks the keyboard it opens. */
@Serializable
enum class InputType {
    @SerialName("email") EMAIL,
    @SerialName("text") TEXT,
    @SerialName("age") AGE,
    @SerialName("name") NAME,
    @SerialName("phone") PHONE,
}
