package com.pritefen.section.teasers.weather.weatherdetail

import androidx.annotation.DrawableRes

data class Summary(
    val location: String,
    val description: String,
    val temperature: String,
    val temperatureMinMax: String,
    @DrawableRes val icon: Int,
    val clickout: String,
)
