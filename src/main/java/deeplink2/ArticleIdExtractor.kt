/*
 * Returns the first capture group from whichever of two regex patterns first matches the path,
 * else null.
 */
package deeplink2

object ArticleIdExtractor {
    private val patterns = listOf(
        "~v?a([a-zA-Z0-9]+)",
        "/article/([a-zA-Z0-9]+)/?"
    )

    fun extractArticleId(path: String): String? {
        return patterns.firstNotNullOfOrNull { pattern ->
            Regex(pattern).find(path)
                ?.groupValues
                ?.getOrNull(1)
        }
    }
}
