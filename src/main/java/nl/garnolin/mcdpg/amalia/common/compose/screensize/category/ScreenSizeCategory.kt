/*
 * Screen size buckets, ordered from smallest to largest width.
 */
package nl.garnolin.mcdpg.amalia.common.compose.screensize.category

enum class ScreenSizeCategory {
    Small,
    Medium,
    Large,
    ExtraLarge
}
