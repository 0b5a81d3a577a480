/*
 * Renders a home-screen widget whose list is filled through NetBinnenWidgetService and whose taps
 * come back to this provider as broadcasts. onUpdate builds the full RemoteViews for each widget
 * id via widgetViews. onReceive sends the item-tap action to the application's openArticle and the
 * refresh action to startRefresh, which shows a loading state, asks the list to reload, then
 * restores the refresh button after a fixed delay. Enable and disable events store a widget_active
 * setting through the application, which must implement AppWidgetModuleInterface or the casts
 * throw.
 */
package com.dallania.widgetnetbinnen

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import widget.AppWidgetModuleInterface
import widget.WidgetLayouts
import widget.WidgetViewIds

class NetBinnenWidget : AppWidgetProvider() {

    /**
     * Main-thread handler used only for the delayed restore in startRefresh, so onDisabled can
     * drop a pending restore.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            bindWidget(context, appWidgetManager, appWidgetId)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /**
     * Runs when the first instance of this widget is placed; the flag is stored as the string
     * "true", not a boolean.
     */
    override fun onEnabled(context: Context) {
        (context.applicationContext as AppWidgetModuleInterface).saveSetting("widget_active", "true")
    }

    /**
     * Runs when the last instance is removed, after which the setting reads "false".
     */
    override fun onDisabled(context: Context) {
        mainHandler.removeCallbacksAndMessages(null) // voorkomen dat er timers blijven hangen
        (context.applicationContext as AppWidgetModuleInterface).saveSetting("widget_active", "false")
    }

    private fun bindWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        appWidgetManager.updateAppWidget(appWidgetId, widgetViews(context, appWidgetId))
    }

    private fun widgetViews(context: Context, appWidgetId: Int): RemoteViews {
        // Carries the widget id so startRefresh knows which instance to update; without it the id
        // falls back to INVALID_APPWIDGET_ID.
        val refreshIntent = Intent(context, NetBinnenWidget::class.java).apply {
            action = "REFRESH_ACTION"
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        
        return RemoteViews(context.packageName, WidgetLayouts.widgetLayout).apply {
            // The service intent also carries the widget id, which NetBinnenWidgetService passes
            // on to its item factory.
            setRemoteAdapter(
                WidgetViewIds.listView,
                Intent(context, NetBinnenWidgetService::class.java).apply {
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                }
            )
            
            // List item click handler
            setPendingIntentTemplate(
                WidgetViewIds.listView,
                PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(context, NetBinnenWidget::class.java).apply { action = "TOAST_ACTION" },
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // On Android 12 and later the template must be mutable so that fill-in
                        // intents from the list rows can add their extras to it.
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    }
                )
            )
            
            // Refresh button click handler; one request code per widget so each keeps its own id
            setOnClickPendingIntent(
                WidgetViewIds.refreshButton,
                PendingIntent.getBroadcast(
                    context,
                    appWidgetId,
                    refreshIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )

            // The placeholder drawable is chosen by the application, not by this module.
            setImageViewResource(WidgetViewIds.placeholderImage, context.getPlaceholderImageResource())
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "TOAST_ACTION" -> openArticle(context, intent)
            "REFRESH_ACTION" -> startRefresh(intent, context)
        }
        // Calling super afterwards still lets the standard widget broadcasts reach onUpdate,
        // onEnabled and onDisabled; the two custom actions are ignored there.
        super.onReceive(context, intent)
    }

    private fun startRefresh(
        intent: Intent,
        context: Context
    ) {
        // A missing extra yields INVALID_APPWIDGET_ID, which is then used for every update below.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        // The full layout is sent, so the list adapter and click handlers stay bound.
        val views = widgetViews(context, appWidgetId).apply {
            setViewVisibility(WidgetViewIds.loadingIndicator, View.VISIBLE)
            setViewVisibility(WidgetViewIds.refreshButton, View.GONE)
        }
        val manager = AppWidgetManager.getInstance(context)
        // Asks the list's factory to reload its data, while the views sent next swap the refresh
        // button for the spinner.
        manager.notifyAppWidgetViewDataChanged(appWidgetId, WidgetViewIds.listView)
        manager.updateAppWidget(appWidgetId, views)
        
        // After 1700 ms the same views object is changed back and resent, so the widget again
        // shows the full layout with the button visible.
        mainHandler.postDelayed({
            views.setViewVisibility(WidgetViewIds.loadingIndicator, View.GONE)
            views.setViewVisibility(WidgetViewIds.refreshButton, View.VISIBLE)
            manager.updateAppWidget(appWidgetId, views)
        }, 1700L)
    }

    private fun openArticle(context: Context, intent: Intent) {
        // May be null when the broadcast has no ARTICLE_ID extra; it is passed on unchanged.
        val articleId = intent.getStringExtra("ARTICLE_ID")
        (context.applicationContext as AppWidgetModuleInterface).openArticle(articleId)
    }

    // AppWidgetModuleInterface methods
    private fun Context.getPlaceholderImageResource(): Int {
        return (applicationContext as AppWidgetModuleInterface).getPlaceholderImageResource()
    }
}
