package com.dallania.module.network.model

import androidx.annotation.Keep

/** The sections menu as the API sends it: its items in order. */
@Keep
data class SectionsMenuResponse(
    val items: List<SectionsMenuItem> = emptyList(),
)
