/*
 * Declares an abstract base type with no members, marked for Moshi adapter generation.
 */
package nl.pellatix.recommendations.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
abstract class Swimlane
