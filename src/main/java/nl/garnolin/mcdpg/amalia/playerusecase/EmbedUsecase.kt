package nl.garnolin.mcdpg.amalia.playerusecase

import androidx.annotation.Keep

/**
 * Played inline, embedded in the app's page.
 */
@Keep
class EmbedUsecase : PlayerUsecase(TYPE) {
    companion object {
        const val TYPE = "embed"
    }
}
