/*
 * Produces a list of preview entries for PreviewMiniplayerCoverArt, one per theme from
 * PreviewThemeProvider, labelled "Default Group".
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls

import components.ArticleIdExtractor
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewThemeProvider

/**
 * Entry n holds the n-th theme, counted from 0, and an articleId ending in _n; every entry sets
 * isDefault to false, and the theme is captured for later rendering.
 */
val nldpgmediamcdpgamaliaminiplayeruiviewcontrolsDefaultGroupPreviewMiniplayerCoverArt: List<ArticleIdExtractor> = PreviewThemeProvider().values.iterator().asSequence().mapIndexed { previewIndex: Int, data: PreviewTheme ->
    ArticleIdExtractor(
        articleId = "nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls_null_DefaultGroup_PreviewMiniplayerCoverArt_0_null_${previewIndex}",
        className = "Default Group",
        methodName = "PreviewMiniplayerCoverArt",
        uniqueId = "",
        content = { PreviewMiniplayerCoverArt(data) },
        isDefault = false)
}.toList()
