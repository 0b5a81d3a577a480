package com.dallania.module.network.model

import androidx.annotation.Keep

/** The profile menu as the API sends it: its sections in order. */
@Keep
data class ProfileMenuResponse(
    val sections: List<ProfileMenuSection> = emptyList(),
)
