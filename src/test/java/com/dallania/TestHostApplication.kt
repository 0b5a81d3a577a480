package com.dallania

import android.app.Application
import regionui.RegionModuleInterface
import widget.AppWidgetModuleInterface

/**
 * The application as the widget and the region picker see it, recording what they hand to it.
 * The program's application implements these interfaces the same way.
 */
class TestHostApplication : Application(), AppWidgetModuleInterface, RegionModuleInterface {
    var serverUrl = "http://127.0.0.1:9/"
    val settings = mutableMapOf<String, String>()
    val openedArticles = mutableListOf<String?>()
    val events = mutableListOf<Pair<String, Any>>()

    override fun onCreate() {
        super.onCreate()
        setTheme(com.pritefen.R.style.AppTheme)
    }

    override fun getBaseUrl(): String = serverUrl
    override fun formatDate(date: String): String = "on $date"
    override fun getPlaceholderImageResource(): Int = com.pritefen.R.drawable.net_binnen_widget_placeholder
    override fun saveSetting(key: String, value: String) {
        settings[key] = value
    }
    override fun openArticle(articleId: String?) {
        openedArticles.add(articleId)
    }
    override fun sendEvent(eventName: String, regionNames: List<String>) {
        events.add(eventName to regionNames)
    }
    override fun sendEventWithParams(eventName: String, params: HashMap<String, Any>) {
        events.add(eventName to params)
    }
}
