/*
 * Gson-mapped weather widget where every value, temperatures included, is kept as a string.
 */
package com.dallania.module.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Property name is read from the JSON key type, not from a key called name.
 */
@Keep
data class WeatherWidget (
    @SerializedName("type") val name: String,
    @SerializedName("temperature") val temperature: String,
    @SerializedName("minimum") val minimum: String,
    @SerializedName("maximum") val maximum: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("location") val location: String
)
