/*
 * Turns every theme from PreviewThemeProvider into a preview entry whose content lambda draws
 * PreviewMiniplayerControls with that theme.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls

import components.ArticleIdExtractor
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewThemeProvider

/**
 * toList builds the list once, when this top-level property is first initialized, but each content
 * lambda runs only when invoked; the trailing index keeps articleId distinct per theme.
 */
val nldpgmediamcdpgamaliaminiplayeruiviewcontrolsDefaultGroupPreviewMiniplayerControls: List<ArticleIdExtractor> = PreviewThemeProvider().values.iterator().asSequence().mapIndexed { previewIndex: Int, data: PreviewTheme ->
    ArticleIdExtractor(
        articleId = "nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls_null_DefaultGroup_PreviewMiniplayerControls_0_null_${previewIndex}",
        className = "Default Group",
        methodName = "PreviewMiniplayerControls",
        uniqueId = "",
        content = { PreviewMiniplayerControls(data) },
        isDefault = false)
}.toList()
