package appwidget

/**
 * What the application offers the home-screen widget: the news backend's base URL, the widget's
 * item layout, analytics properties, time formatting and opening an article.
 */
interface AppWidgetModuleInterface {
    fun getBaseUrl(): String
    fun getLayoutResId(): Int
    fun setAnalyticsProperty(key: String, value: String)
    fun formatTime(time: String): String
    fun openArticle(articleId: String?)
}
