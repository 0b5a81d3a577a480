package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types

/**
 * The ad shown before the game at [url]; the ad response fetched for it is kept in
 * [MediaSourceExtra.adResponse].
 */
data class GameAdMediaSource(
    var url: String = ""
) : AdMediaSource(type = TYPE) {

    override val uniqueIdentifier: String
        get() = "$TYPE:$url"

    override fun toMap(): HashMap<String, Any?> = super.toMap().apply {
        put(KEY_URL, url)
    }

    companion object {
        const val TYPE = "gameAd"

        const val KEY_URL = "url"
    }
}
