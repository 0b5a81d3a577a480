/*
 * Holds three preview bodies for GamePublicationListItem, each built once by
 * composableLambdaInstance and kept in a field of one object, so every composition reuses the same
 * lambda. Each body takes the Composer and an Int. When the runtime allows, it skips its group;
 * otherwise it wraps a single GamePublicationListItem call in optional trace events. The fixtures
 * share id, icons and description and differ only in title length and player state: Idle,
 * Started.Progress and Completed.Result.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image

// Preview content for GamePublicationListItem in its idle, started and completed states.
internal object `ComposableSingletons$GamePublicationListItemKt` {

  /**
   * Idle fixture with the short title. The key 585141812 is passed again to traceEventStart below,
   * so the two must change together.
   */
  internal var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(585141812, false,
      { composer: Composer, it: Int ->
    // Skip when nothing changed since the last composition
    if ((it and 11) == 2 && composer.skipping) {
      // Jumping to the group end keeps the output of the previous composition instead of calling
      // GamePublicationListItem again.
      composer.skipToGroupEnd()
    } else {
      // A trace event starts only while a trace is active, and the traceEventEnd below has the
      // same guard, so start and end stay paired.
      if (isTraceInProgress()) {
        traceEventStart(585141812, it, -1,
            "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.ComposableSingletons\$GamePublicationListItemKt.lambda-1.<anonymous> (GamePublicationListItem.kt:94)")
      }

      // After the item come an empty click handler, null and false, then the composer and two Int
      // flags passed on unchanged.
      GamePublicationListItem(GamePublicationItem("1337", "Chess.", Image("icon.png", "icon"),
          Image("largeIcon.png", "largeIcon"), "Het schaakspel van vandaag is al gespeeld",
          GamePublicationItem.PlayerState.Stateful.Idle, false), {
      }, null, false, composer, 56, 12)

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }) as Function2<Composer, Int, Unit>

  internal var lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(-29622962, false,
      { composer: Composer, it: Int ->
    if ((it and 11) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-29622962, it, -1,
            "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.ComposableSingletons\$GamePublicationListItemKt.lambda-2.<anonymous> (GamePublicationListItem.kt:116)")
      }

      // Combines the long title with a Started.Progress state.
      GamePublicationListItem(GamePublicationItem("1337",
          "Chess, super long title. Very long.", Image("icon.png", "icon"),
          Image("largeIcon.png", "largeIcon"), "Het schaakspel van vandaag is al gespeeld",
          GamePublicationItem.PlayerState.Stateful.Started.Progress("Huidige score: 232"), false), {
      }, null, false, composer, 56, 12)

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }) as Function2<Composer, Int, Unit>

  internal var lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(-1648546678, false,
      { composer: Composer, it: Int ->
    if ((it and 11) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-1648546678, it, -1,
            "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.ComposableSingletons\$GamePublicationListItemKt.lambda-3.<anonymous> (GamePublicationListItem.kt:141)")
      }

      // Same long title as lambda_2, but with a Completed.Result state in place of progress.
      GamePublicationListItem(GamePublicationItem("1337",
          "Chess, super long title. Very long.", Image("icon.png", "icon"),
          Image("largeIcon.png", "largeIcon"), "Het schaakspel van vandaag is al gespeeld",
          GamePublicationItem.PlayerState.Stateful.Completed.Result("Voltooid in 1u30m"), false), {
      }, null, false, composer, 56, 12)

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }) as Function2<Composer, Int, Unit>
}
