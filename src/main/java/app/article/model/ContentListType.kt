/*
 * Pairs each content list kind with its string key; only articles is named.
 */
package app.article.model

enum class ContentListType(val value: String) {

    ARTICLES(value = "articles"),
    UNKNOWN(value = "unknown")
}
