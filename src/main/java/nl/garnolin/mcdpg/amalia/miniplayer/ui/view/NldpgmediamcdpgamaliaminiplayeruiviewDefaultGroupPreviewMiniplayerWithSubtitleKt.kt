/*
 * Builds the Showkase browser entries for the subtitled miniplayer preview, one entry for each
 * PreviewThemeProvider value, all in one group. Each entry holds a composable lambda that captures
 * its theme value and hands it to PreviewMiniplayerWithSubtitle with zero change flags. The
 * sequence is turned into a list at once, so all entries are created when the property is
 * initialized.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewThemeProvider

/**
 * Only the index suffix varies between keys, so the first value's key ends in _0 and the second
 * value's key ends in _1.
 */
public val nldpgmediamcdpgamaliaminiplayeruiviewDefaultGroupPreviewMiniplayerWithSubtitle:
    List<ShowkaseBrowserComponent> =
        PreviewThemeProvider().values.iterator().asSequence().mapIndexed { index, previewParam
            ->
            ShowkaseBrowserComponent(
              componentKey =
                  "nl.garnolin.mcdpg.amalia.miniplayer.ui.view_null_DefaultGroup_PreviewMiniplayerWithSubtitle_0_null_$index",
              group =
                  "Default Group",
              componentName =
                  "PreviewMiniplayerWithSubtitle",
              componentKDoc =
                  "",
              component =
                  composableLambdaInstance(
                      key = -1420915688,
                      tracked = true,
                  ) { composer: Composer, changed: Int ->
                    if ((changed and 0b1011 != 0b0010) || !composer.skipping) {
                      if (isTraceInProgress()) {
                        // Tracing starts under the same key as the composable lambda and is only
                        // recorded while a trace is active; the end call below checks again.
                        traceEventStart(-1420915688, changed, -1,
                            "nl.garnolin.mcdpg.amalia.miniplayer.ui.view.nldpgmediamcdpgamaliaminiplayeruiviewDefaultGroupPreviewMiniplayerWithSubtitle.<anonymous>.<anonymous> (nldpgmediamcdpgamaliaminiplayeruiviewDefaultGroupPreviewMiniplayerWithSubtitle.kt:22)")
                      }

                      PreviewMiniplayerWithSubtitle(previewParam, composer, 0)
                      if (isTraceInProgress()) {
                        traceEventEnd()
                      }
                    } else {
                      // This branch is taken when the composer is skipping and the masked flags
                      // read 0b0010, so the subtitled preview keeps its existing output.
                      composer.skipToGroupEnd()
                    }
                  },
              isDefaultStyle =
                  false
            )
          }.toList()
