/*
 * Gson-mapped tracking payload carrying the JSON "page_navpath" string field.
 */
package com.pritefen.view

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Value(
    @SerializedName("page_navpath")
    val page_navpath: String
)
