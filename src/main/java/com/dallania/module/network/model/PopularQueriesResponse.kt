package com.dallania.module.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class PopularQueriesResponse(@b_2("popularQueries") val popularQueries: List<String>?)
