/*
 * Builds the Showkase browser entries for the miniplayer progress bar preview, one entry for each
 * value that PreviewThemeProvider supplies. Each value and its position are captured in a
 * composable lambda that passes the value to PreviewMiniplayerProgressBar. toList forces the whole
 * sequence, so every entry exists once the top-level property is initialized.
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
 * The trailing index keeps component keys distinct while group and name are shared, so the value
 * at position 2 yields a key ending in _2.
 */
public val nldpgmediamcdpgamaliaminiplayeruiviewDefaultGroupPreviewMiniplayerProgressBar:
    List<ShowkaseBrowserComponent> =
        PreviewThemeProvider().values.iterator().asSequence().mapIndexed { index, previewParam
            ->
            ShowkaseBrowserComponent(
              componentKey =
                  "nl.garnolin.mcdpg.amalia.miniplayer.ui.view_null_DefaultGroup_PreviewMiniplayerProgressBar_0_null_$index",
              group =
                  "Default Group",
              componentName =
                  "PreviewMiniplayerProgressBar",
              componentKDoc =
                  "",
              component =
                  composableLambdaInstance(
                      key = -355740460,
                      tracked = true,
                  ) { composer: Composer, changed: Int ->
                    if ((changed and 0b1011 != 0b0010) || !composer.skipping) {
                      if (isTraceInProgress()) {
                        // The start event reuses the lambda's key, and the matching end event
                        // below is guarded by the same tracing check, so the two stay paired.
                        traceEventStart(-355740460, changed, -1,
                            "nl.garnolin.mcdpg.amalia.miniplayer.ui.view.nldpgmediamcdpgamaliaminiplayeruiviewDefaultGroupPreviewMiniplayerProgressBar.<anonymous>.<anonymous> (nldpgmediamcdpgamaliaminiplayeruiviewDefaultGroupPreviewMiniplayerProgressBar.kt:22)")
                      }

                      PreviewMiniplayerProgressBar(previewParam, composer, 0)
                      if (isTraceInProgress()) {
                        traceEventEnd()
                      }
                    } else {
                      // This branch runs only when the change flags masked with 0b1011 equal
                      // 0b0010 and the composer is skipping, so the preview body is not run again.
                      composer.skipToGroupEnd()
                    }
                  },
              isDefaultStyle =
                  false
            )
          }.toList()
