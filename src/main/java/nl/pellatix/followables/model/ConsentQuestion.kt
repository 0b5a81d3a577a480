/*
 * An immutable JSON model with three required, non-null string fields whose JSON keys match the
 * property names.
 */
package nl.pellatix.followables.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsentQuestion(
    @Json(name = "consentQuestionId") val consentQuestionId: String,
    @Json(name = "flavour") val flavour: String,
    @Json(name = "question") val question: String,
)
