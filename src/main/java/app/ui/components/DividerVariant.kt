package app.ui.components

/**
 * Defines different divider variants, each drawn with its own color.
 */
sealed class DividerVariant {

    /**
     * Divider maps this variant to ThemeColors.dividerFull. It is the default when no variant is
     * given.
     */
    object FullDivider : DividerVariant()

    /**
     * Divider maps this variant to ThemeColors.dividerInset. Its start indent is zero, as for
     * every variant.
     */
    object InsetDivider : DividerVariant()
}
