/*
 * Carries a weather detail teaser's values, mostly as nullable strings, along with a nullable
 * warning flag and an optional list of DayPart entries. It is registered as a WEATHER_DETAIL
 * teaser block, and Moshi generates its adapter.
 */
package com.dallania.module.network.model

import com.zenvafen.core.model.data.DayPart
import com.squareup.moshi.JsonClass
import app.article.model.TeaserLayout

@JsonClass(generateAdapter = true)
data class WeatherDetailTeaser(
    val clickout: String?,
    val validDateTime: String?,
    val temperature: String?,
    val minimum: String?,
    val maximum: String?,
    val icon: String?,
    val location: String?,
    val warning: Boolean?,
    val color: String?,
    val description: String?,
    val forecast: String?,
    val sunRise: String?,
    val sunSet: String?,
    val precipitationChance: String?,
    val precipitation: String?,
    val windDirection: String?,
    val windSpeed: String?,
    val windGust: String?,
    val humidity: String?,
    val dayparts: List<DayPart>?,
) : TeaserBlock(TeaserLayout.WEATHER_DETAIL)
