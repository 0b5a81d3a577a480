/*
 * Adapts the player factory to the Activity Result API: launching turns a config into an intent
 * through the factory, and the returned result code and intent are mapped back to a result. An
 * error is signalled by the companion's result code together with an intent from
 * createGoneErrorIntent, and every other outcome maps to Success.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.factory

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.AmaliaGamesDestinationPlayerConfig

@Suppress("CdAnnotationRule")
class AmaliaGamesDestinationPlayerResultContract(private val factory: AmaliaGamesDestinationPlayerFactory) :
    ActivityResultContract<AmaliaGamesDestinationPlayerConfig, AmaliaGamesDestinationPlayerResult>() {

    override fun createIntent(context: Context, input: AmaliaGamesDestinationPlayerConfig) =
        factory.create(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): AmaliaGamesDestinationPlayerResult =
        if (resultCode == RESULT_CODE_GAME_PUBLICATION_NOT_AVAILABLE_ERROR && intent != null) {
            // API 33 added the class-typed getParcelableExtra, so older versions fall back to the
            // deprecated reified form.
            val item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    INTENT_KEY_ERROR,
                    AmaliaGamesDestinationPlayerResult.Error.GamePublicationGone::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<AmaliaGamesDestinationPlayerResult.Error.GamePublicationGone>(INTENT_KEY_ERROR)
            }
            // This would be a bug, it should not be possible that resultCode is for error but the intent doesn't contain the error item
            item ?: throw IllegalArgumentException("Required value was null.")
        } else {
            // Any other result code, or the error code with a null intent, yields Success.
            AmaliaGamesDestinationPlayerResult.Success
        }

    companion object {
        const val RESULT_CODE_GAME_PUBLICATION_NOT_AVAILABLE_ERROR = 2374982

        /**
         * Shared by createGoneErrorIntent and parseResult, so the writer and the reader of the
         * extra agree on its key.
         */
        private const val INTENT_KEY_ERROR = "GAME_PUBLICATION_NOT_AVAILABLE_ERROR"

        fun createGoneErrorIntent(error: AmaliaGamesDestinationPlayerResult.Error.GamePublicationGone): Intent =
            Intent().apply {
                putExtra(INTENT_KEY_ERROR, error)
            }
    }
}
