package widget

/**
 * What the home-screen headline widget asks of the application that hosts it: the news API's base
 * URL, a date as the app shows it, the image shown beside the list, a stored setting, and opening
 * an article.
 */
interface AppWidgetModuleInterface {
    fun getBaseUrl(): String
    fun formatDate(date: String): String
    fun getPlaceholderImageResource(): Int
    fun saveSetting(key: String, value: String)
    fun openArticle(articleId: String?)
}
