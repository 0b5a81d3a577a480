/*
 * Gson model of one team within a competition. Each field is bound to its JSON key by
 * @SerializedName, and topTeam defaults to false.
 */
package com.pritefen.goalalert.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Team(
    @SerializedName("teamId") val teamId: String,
    @SerializedName("name") val name: String,
    @SerializedName("logo") val logo: String,
    @SerializedName("categoryId") val categoryId: String,
    @SerializedName("topTeam") val topTeam: Boolean = false
)
