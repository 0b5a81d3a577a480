/*
 * Builds one preview entry per theme from PreviewThemeProvider, each pairing labels and an
 * index-based id with a lambda that draws PreviewMiniplayerCloseButton in that theme.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls

import components.ArticleIdExtractor
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewThemeProvider

/**
 * mapIndexed keeps the provider's order and appends each position to articleId, so three themes
 * give ids ending _0, _1 and _2; no themes give an empty list.
 */
val nldpgmediamcdpgamaliaminiplayeruiviewcontrolsDefaultGroupPreviewMiniplayerCloseButton: List<ArticleIdExtractor> = PreviewThemeProvider().values.iterator().asSequence().mapIndexed { previewIndex: Int, data: PreviewTheme ->
    ArticleIdExtractor(
        articleId = "nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls_null_DefaultGroup_PreviewMiniplayerCloseButton_0_null_${previewIndex}",
        className = "Default Group",
        methodName = "PreviewMiniplayerCloseButton",
        uniqueId = "",
        content = { PreviewMiniplayerCloseButton(data) },
        isDefault = false)
}.toList()
