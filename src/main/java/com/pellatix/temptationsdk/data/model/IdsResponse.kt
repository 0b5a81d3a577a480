/*
 * Moshi JSON model holding the array of ids a GetIdsDelegate receives.
 */
package com.pellatix.temptationsdk.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class IdsResponse(val ids: Array<String>)
