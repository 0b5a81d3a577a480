package com.pritefen.section.teasers.weather.telviro

import androidx.annotation.DrawableRes

/**
 * One row of the several-days forecast, as TelviRoMapper formats it for display.
 */
data class Day(
    val date: String,
    val maximum: String,
    val minimum: String,
    @DrawableRes val icon: Int,
    val wind: String,
)
