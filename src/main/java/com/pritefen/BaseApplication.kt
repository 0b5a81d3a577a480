/*
 * Supplies the widget module with its backend URL, layout, time formatting and analytics
 * properties, and routes article taps to ConsentPrivacyActivity.
 */
package com.pritefen

import android.app.Application
import android.content.Intent
import android.net.Uri
import appwidget.AppWidgetModuleInterface
import app.text.DateFormatter
import analytics2.AnalyticsService2

abstract class BaseApplication: Application(), AppWidgetModuleInterface {

    /** The news backend; the system property news.baseUrl points it elsewhere (the loopback stand-in). */
    override fun getBaseUrl(): String = System.getProperty("news.baseUrl", "https://mobileapi.news.example/mobile/")
    override fun getLayoutResId() = R.layout.app_widget_item_with_images
    override fun setAnalyticsProperty(key: String, value: String) {
        AnalyticsService2.setProperty(key, value)
    }

    /**
     * A timestamp the formatter returns null for becomes an empty string.
     */
    override fun formatTime(time: String): String = DateFormatter().formatIsoTimestamp(time) ?: ""

    override fun openArticle(articleId: String?) {
        // Example: id 42 gives the path /article/~a42, with context=widget as the query; a null id
        // opens the /detail/net-binnen page.
        val articlePath = if (articleId != null) "/article/~a$articleId" else "/detail/net-binnen"
        val articleUrl = "https://www.news.example$articlePath?context=widget"
        val intent = Intent(applicationContext, ConsentPrivacyActivity::class.java).apply {
            // Needed because the activity is started from the application context rather than from
            // an activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            action = Intent.ACTION_VIEW
            data = Uri.parse(articleUrl)
        }
        startActivity(intent)
    }

}
