/*
 * Pairs content kinds with their string keys; VIDEO's key is plural.
 */
package app.article.model

enum class ContentType2(val value: String) {

    ARTICLES(value = "articles"),
    VIDEO(value = "videos"),
    AD(value = "ad"),
    UNKNOWN(value = "unknown")
}
