/*
 * Holds three preview bodies for GamePublicationSpotlight, each created once with
 * composableLambdaInstance and stored in a field of one object for reuse across compositions. Each
 * body skips its group when the runtime allows; otherwise it wraps one GamePublicationSpotlight
 * call in optional trace events. Every fixture uses the short title, the same image for both icon
 * slots and true as the second argument. Only the player state varies: Idle, Completed.Result and
 * Started.Progress.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image

// Preview content for GamePublicationSpotlight in its idle, completed and started states.
internal object `ComposableSingletons$GamePublicationSpotlightKt` {

  /**
   * Idle fixture. Its key 1541859150 is repeated in traceEventStart and must stay equal to it.
   */
  internal var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(1541859150, false,
      { composer: Composer, it: Int ->
    // Skip when nothing changed since the last composition
    if ((it and 11) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Tracing runs only while a trace is active, and the matching end below uses the same check.
      if (isTraceInProgress()) {
        traceEventStart(1541859150, it, -1,
            "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.ComposableSingletons\$GamePublicationSpotlightKt.lambda-1.<anonymous> (GamePublicationSpotlight.kt:147)")
      }

      // After the item come true, an empty click handler, null and false, followed by the composer
      // and two Int flags passed through unchanged.
      GamePublicationSpotlight(GamePublicationItem("1337", "Chess.", Image("icon.png", "icon"),
          Image("icon.png", "icon"), "Het schaakspel van vandaag is al gespeeld",
          GamePublicationItem.PlayerState.Stateful.Idle, false), true, {
      }, null, false, composer, 440, 24)

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }) as Function2<Composer, Int, Unit>

  internal var lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(-840291421, false,
      { composer: Composer, it: Int ->
    if ((it and 11) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-840291421, it, -1,
            "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.ComposableSingletons\$GamePublicationSpotlightKt.lambda-2.<anonymous> (GamePublicationSpotlight.kt:169)")
      }

      // Identical to lambda_1 except that the state is Completed.Result.
      GamePublicationSpotlight(GamePublicationItem("1337", "Chess.", Image("icon.png", "icon"),
          Image("icon.png", "icon"), "Het schaakspel van vandaag is al gespeeld",
          GamePublicationItem.PlayerState.Stateful.Completed.Result("Je hebt gewonnen!"), false),
          true, {
          }, null, false, composer, 440, 24)

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }) as Function2<Composer, Int, Unit>

  internal var lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(-1781285331, false,
      { composer: Composer, it: Int ->
    if ((it and 11) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-1781285331, it, -1,
            "nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.ComposableSingletons\$GamePublicationSpotlightKt.lambda-3.<anonymous> (GamePublicationSpotlight.kt:191)")
      }

      // Identical to lambda_1 except that the state is Started.Progress.
      GamePublicationSpotlight(GamePublicationItem("1337", "Chess.", Image("icon.png", "icon"),
          Image("icon.png", "icon"), "Het schaakspel van vandaag is al gespeeld",
          GamePublicationItem.PlayerState.Stateful.Started.Progress("Huidig: 23 punten"), false),
          true, {
          }, null, false, composer, 440, 24)

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }) as Function2<Composer, Int, Unit>
}
