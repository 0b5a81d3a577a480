/*
 * Maps a section response with Moshi, reading nullable raw lists from the keys mainContent,
 * navigations and trackingEvents and exposing each one through a non-null property that turns null
 * into an empty list.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.SectionNavigationItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SectionResponse(
    @Json(name = "mainContent")
    val _sectionContent: List<TeaserBlock>?,
    @Json(name = "navigations")
    val _navigation: List<SectionNavigationItem>?,
    @Json(name = "trackingEvents")
    val _trackingEvents: List<Map<String, Any?>>?,
) {
    /**
     * These values are computed once at construction and, being declared in the body, are not part
     * of equals, hashCode, toString or copy's parameters.
     */
    val mainContent: List<TeaserBlock> = _sectionContent.orEmpty()
    val navigations: List<SectionNavigationItem> = _navigation.orEmpty()
    val trackingEvents: List<Map<String, Any?>> = _trackingEvents.orEmpty()
}
