package app.shop

/**
 * Widget analytics info
 */
public data class ShopItemAnalytics(
    public val type: String?,
    public val position: Int,
    public val element: String = "text, image",
    public val title: String,
) {
    /**
     * Convert to map
     */
    public fun toMap(): HashMap<String, Any?> =
        hashMapOf(
            "type" to type,
            "position" to position,
            "element" to element,
            "title" to title,
        )
}
