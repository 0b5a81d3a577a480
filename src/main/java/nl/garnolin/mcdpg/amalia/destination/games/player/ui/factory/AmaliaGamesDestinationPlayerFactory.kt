/*
 * Turns the public player config into the player's internal config and wraps it in the player
 * activity's intent. The caller still has to start that intent.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory

import android.content.Context
import android.content.Intent
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerActivity
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.AmaliaGamesDestinationPlayerConfig
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig

/**
 * Makes the intent that opens the games destination player for a publication.
 */
class AmaliaGamesDestinationPlayerFactory {
    /**
     * The publication id and start params are copied across unchanged. The orientation is always
     * Portrait, because the public config has no field for it.
     */
    fun create(context: Context, config: AmaliaGamesDestinationPlayerConfig): Intent =
        GamesDestinationPlayerActivity.createIntent(
            context = context,
            config = GamePlayerConfig(
                publicationId = config.publicationId,
                startParams = config.startParams,
                orientation = GamePlayerConfig.Orientation.Portrait,
            ),
        )
}
