package com.pritefen.section.teasers.weather.weatherdetail

import androidx.annotation.DrawableRes

data class DayPart(
    val label: String,
    @DrawableRes val icon: Int,
    val temperature: String,
)
