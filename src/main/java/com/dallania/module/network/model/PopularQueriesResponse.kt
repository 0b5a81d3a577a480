package com.dallania.module.network.model

import androidx.annotation.Keep
import c9.b_2

@Keep
data class PopularQueriesResponse(@b_2("popularQueries") val popularQueries: List<String>?)
