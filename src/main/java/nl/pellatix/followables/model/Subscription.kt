/*
 * Carries a subscription state as parsed from JSON: the consent questions to show and whether the
 * user is subscribed.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Subscription(
    @Json(name = "consentQuestions")
    val consentQuestions: List<ConsentQuestion>,

    @Json(name = "subscribed")
    val subscribed: Boolean
)
