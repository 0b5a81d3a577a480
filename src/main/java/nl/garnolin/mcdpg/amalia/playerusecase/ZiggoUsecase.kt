package nl.garnolin.mcdpg.amalia.playerusecase

import androidx.annotation.Keep

/**
 * Ziggo's player skin, worn over the use case the app asked for ([clientUsecase]).
 */
@Keep
class ZiggoUsecase : PlayerUsecase(TYPE) {
    var clientUsecase: PlayerUsecase = EmbedUsecase()

    override fun toMap(): HashMap<String, Any?> = super.toMap().apply {
        put(KEY_CLIENT_USECASE, clientUsecase.toMap())
    }

    companion object {
        const val TYPE = "ziggo"
        const val KEY_CLIENT_USECASE = "clientUsecase"
    }
}
