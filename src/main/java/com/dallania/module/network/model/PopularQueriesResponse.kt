/*
 * Gson response with the popularQueries string list, null when absent; @Keep protects it from
 * shrinking.
 */
package com.dallania.module.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PopularQueriesResponse(@SerializedName("popularQueries") val popularQueries: List<String>?)
