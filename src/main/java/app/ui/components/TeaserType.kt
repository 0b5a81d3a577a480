/*
 * Defines teaser variants, each fixing the title and intro font family and weight as strings from
 * TeaserTypography, so a renderer can style a teaser by its type alone.
 */
package app.ui.components

import ui.theme.TeaserTypography

/**
 * Every subtype supplies all four TeaserTypography values, so a new variant must pick a title and
 * intro family and weight.
 */
sealed class TeaserType(
    val titleFontFamily: String,
    val titleFontWeight: String,
    val introFontFamily: String,
    val introFontWeight: String
) {
    /**
     * Unlike the other variants, UAM carries data for each teaser, a publish author and an Int
     * imageScr, so it is a data class rather than a single object.
     */
    data class UAM(val publishAuthor: String, val imageScr: Int) : TeaserType(
        titleFontFamily = TeaserTypography.uamTitleFontFamily,
        titleFontWeight = TeaserTypography.uamTitleFontWeight,
        introFontFamily = TeaserTypography.uamIntroFontFamily,
        introFontWeight = TeaserTypography.uamIntroFontWeight
    )

    data object Primary : TeaserType(
        titleFontFamily = TeaserTypography.primaryTitleFontFamily,
        titleFontWeight = TeaserTypography.primaryTitleFontWeight,
        introFontFamily = TeaserTypography.primaryIntroFontFamily,
        introFontWeight = TeaserTypography.primaryIntroFontWeight
    )

    data object Advertorial : TeaserType(
        titleFontFamily = TeaserTypography.advertorialTitleFontFamily,
        titleFontWeight = TeaserTypography.advertorialTitleFontWeight,
        introFontFamily = TeaserTypography.advertorialIntroFontFamily,
        introFontWeight = TeaserTypography.advertorialIntroFontWeight
    )

    data object Secondary : TeaserType(
        titleFontFamily = TeaserTypography.secondaryTitleFontFamily,
        titleFontWeight = TeaserTypography.secondaryTitleFontWeight,
        introFontFamily = TeaserTypography.secondaryIntroFontFamily,
        introFontWeight = TeaserTypography.secondaryIntroFontWeight
    )
}
