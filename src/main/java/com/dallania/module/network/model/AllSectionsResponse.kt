/*
 * Moshi-parsed list of section deep links; sections is null when the JSON omits it.
 */
package com.dallania.module.network.model

import com.squareup.moshi.JsonClass
import com.zenvafen.core.model.data.SectionDeepLinkEntity

@JsonClass(generateAdapter = true)
data class AllSectionsResponse(
    val sections: List<SectionDeepLinkEntity>?,
)
