package widget

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.dallania.widgetnetbinnen.NetBinnenWidgetArticle
import com.dallania.widgetnetbinnen.NetBinnenWidgetNetworkService

/**
 * Fills the widget's list with the newest headlines. The system calls onDataSetChanged off the
 * main thread, on the first bind and after each refresh, so the articles are fetched there.
 */
class WidgetItemFactory(
    private val context: Context,
    intent: Intent
) : RemoteViewsService.RemoteViewsFactory {

    private val networkService = NetBinnenWidgetNetworkService(context)
    private var articles: List<NetBinnenWidgetArticle> = emptyList()

    override fun onCreate() = Unit

    override fun onDataSetChanged() {
        articles = networkService.fetchArticles()
    }

    override fun onDestroy() {
        articles = emptyList()
    }

    override fun getCount(): Int = articles.size

    override fun getViewAt(position: Int): RemoteViews {
        val article = articles[position]
        return RemoteViews(context.packageName, WidgetLayouts.itemLayout).apply {
            setTextViewText(WidgetViewIds.itemTitle, article.title)
            setTextViewText(WidgetViewIds.itemDate, article.dateStr)
            setViewVisibility(WidgetViewIds.itemPaid, if (article.paid) View.VISIBLE else View.GONE)
            // Merged into the provider's pending intent template: a tap opens this article.
            setOnClickFillInIntent(WidgetViewIds.itemRoot, Intent().putExtra("ARTICLE_ID", article.id))
        }
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = false
}
