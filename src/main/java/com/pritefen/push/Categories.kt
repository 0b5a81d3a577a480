/*
 * Gson model holding a nullable list of push channels under the categories key.
 */
package com.pritefen.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Categories(@SerializedName("categories") val categories: List<Channels>?)
