/*
 * Tests the home screen widget's list service and its provider against the test application and a
 * loopback news server. The service's factory fetches the new section with a scale parameter,
 * keeps the first four headlines of the first article list, and binds a title, a formatted date
 * and a paid marker per row. The provider records its active state in the app settings, swaps
 * loading and refresh views on a refresh, and hands tapped article ids to the app.
 */
package com.dallania.widgetnetbinnen

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dallania.TestHostApplication
import com.dallania.TestNewsServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import widget.WidgetLayouts
import widget.WidgetViewIds

@RunWith(RobolectricTestRunner::class)
@Config(application = TestHostApplication::class)
class NetBinnenWidgetTest {

    private val app: TestHostApplication = ApplicationProvider.getApplicationContext()

    /**
     * The id is put into the hour of the date, so single-digit ids give valid timestamps; paid
     * sets paidContent.
     */
    private fun article(id: Int, paid: Boolean) =
        """{"id":"a$id","title":"Headline $id","publicationDate":"2026-12-17T0$id:00:00Z","paidContent":$paid,"picture":{"url":"https://img/$id.jpg"}}"""

    @Test
    fun listServiceShowsTheFirstFourHeadlinesOfTheNewSection() {
        // Five articles with only the second one paid, plus a ninth in a second list. A count of
        // four shows that only the first list is used and that it is cut at four.
        val articles = (1..5).joinToString(",") { article(it, paid = it == 2) }
        TestNewsServer(mapOf("/sections/nieuw/" to """{"mainContent":[{"articleList":[$articles]},{"articleList":[${article(9, false)}]}]}""")).use { server ->
            app.serverUrl = server.baseUrl
            val service = Robolectric.buildService(NetBinnenWidgetService::class.java).create().get()
            val factory = service.onGetViewFactory(Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7))
            factory.onCreate()
            // The fetch happens here, not in onCreate, as the single request asserted next shows.
            factory.onDataSetChanged()

            assertEquals(listOf("/sections/nieuw/?scale=2"), server.requests)
            assertEquals(4, factory.count)
            // RemoteViews.apply inflates the row into a real view so its texts and visibility can
            // be read.
            val row = factory.getViewAt(1).apply(app, FrameLayout(app))
            assertEquals("Headline 2", row.findViewById<TextView>(WidgetViewIds.itemTitle).text.toString())
            // The date goes through the test app's formatDate, which adds the "on " prefix.
            assertEquals("on 2026-12-17T02:00:00Z", row.findViewById<TextView>(WidgetViewIds.itemDate).text.toString())
            assertEquals(View.VISIBLE, row.findViewById<View>(WidgetViewIds.itemPaid).visibility)
            val first = factory.getViewAt(0).apply(app, FrameLayout(app))
            assertEquals(View.GONE, first.findViewById<View>(WidgetViewIds.itemPaid).visibility)
        }
    }

    /**
     * With no bodies configured, the server answers 404 to every path, and the factory ends with
     * zero rows instead of failing.
     */
    @Test
    fun listServiceShowsNothingWhenTheServerFails() {
        TestNewsServer(emptyMap()).use { server ->
            app.serverUrl = server.baseUrl
            val factory = Robolectric.buildService(NetBinnenWidgetService::class.java).create().get()
                .onGetViewFactory(Intent())
            factory.onDataSetChanged()
            assertEquals(0, factory.count)
        }
    }

    @Test
    fun providerBindsTheWidgetRefreshesAndOpensTappedArticles() {
        val provider = NetBinnenWidget()
        // Enabling writes widget_active as "true" through saveSetting; disabling at the end writes
        // "false".
        provider.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED))
        assertEquals("true", app.settings["widget_active"])

        val manager = shadowOf(AppWidgetManager.getInstance(app))
        // The shadow manager creates a widget bound to this provider and layout, so getViewFor
        // shows what the provider pushed to it.
        val widgetId = manager.createWidget(NetBinnenWidget::class.java, WidgetLayouts.widgetLayout)
        val refresh = Intent(app, NetBinnenWidget::class.java).setAction("REFRESH_ACTION")
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        provider.onReceive(app, refresh)
        fun shown(id: Int) = manager.getViewFor(widgetId).findViewById<View>(id).visibility
        // Right after a refresh, the loading indicator shows and the refresh button is hidden.
        assertEquals(View.VISIBLE, shown(WidgetViewIds.loadingIndicator))
        assertEquals(View.GONE, shown(WidgetViewIds.refreshButton))
        // After 1700 ms of main-looper time the two have swapped back, so the provider restores
        // them within that span.
        ShadowLooper.idleMainLooper(1700, TimeUnit.MILLISECONDS)
        assertEquals(View.GONE, shown(WidgetViewIds.loadingIndicator))
        assertEquals(View.VISIBLE, shown(WidgetViewIds.refreshButton))

        // The id passed in ARTICLE_ID reaches openArticle unchanged.
        provider.onReceive(app, Intent("TOAST_ACTION").putExtra("ARTICLE_ID", "a3"))
        assertEquals(listOf<String?>("a3"), app.openedArticles)

        provider.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED))
        assertEquals("false", app.settings["widget_active"])
    }
}
