/*
 * Gson model for one category id, used as a registration entry in PushChannelsBody.
 */
package com.pritefen.push

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CategoryId(@SerializedName("categoryId") val categoryId: String)
