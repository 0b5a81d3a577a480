/*
 * Gson model of one competition in the goal alert config, with each field bound to its JSON key
 * and the teams kept in list order.
 */
package com.pritefen.goalalert.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Competition(
    @SerializedName("competitionId") val competitionId: String,
    @SerializedName("competitionName") val competitionName: String,
    @SerializedName("onGoingRound") val onGoingRound: Boolean,
    @SerializedName("logo") val logo: String,
    @SerializedName("teams") val teams: ArrayList<Team>
)
