package nl.garnolin.mcdpg.amalia.playerusecase

import androidx.annotation.Keep

/**
 * Played in the video overlay.
 */
@Keep
class OverlayUsecase : PlayerUsecase(TYPE) {
    companion object {
        const val TYPE = "overlay"
    }
}
