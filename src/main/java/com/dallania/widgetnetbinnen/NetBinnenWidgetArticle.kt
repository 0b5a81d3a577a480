package com.dallania.widgetnetbinnen

/** One headline as the widget shows it; dateStr is already formatted by the application. */
data class NetBinnenWidgetArticle(
    val id: String,
    val title: String,
    val imageUrl: String?,
    val dateStr: String,
    val paid: Boolean
)
