/*
 * Holds one ad's display fields and impression tracker URLs, and any of them may be null.
 */
package be.pellatix.advertising.banner.plista.model

internal data class PlistaAdItem(
    val brandName: String?,
    val imageUrl: String?,
    val title: String?,
    val description: String?,
    val clickThroughUrl: String?,
    val impressionTrackers: List<String>?,
)
