/*
 * Supplies localized player UI strings: getString looks up a key in the table for the current
 * locale, and callers switch language by assigning currentLocale. The Dutch and French tables
 * define the same ten keys, so switching between those two locales never changes which keys
 * resolve.
 */
package nl.garnolin.mcdpg.amalia.core.assets

object MCDPGStringsManager {

    /**
     * A plain String, so any value can be assigned; a locale with no table in strings makes every
     * lookup return an empty string.
     */
    var currentLocale = Locale.NL

    fun getString(key: String): String {
        // Two-level lookup: for example, currentLocale "fr" with CONTROLS_LIVE_INDICATOR gives
        // "DIRECT". A missing locale or key yields null at either step, and orEmpty turns that
        // into an empty string instead of throwing.
        return strings[currentLocale]?.get(key).orEmpty()
    }

    object Locale {
        const val NL = "nl"
        const val FR = "fr"
    }

    /**
     * The tables are keyed by each constant's value, so STARTUP_PODCAST matches entries stored
     * under the string "PODCAST_STARTUP".
     */
    object Keys {
        const val ERROR_MESSAGE_DEFAULT = "ERROR_MESSAGE_DEFAULT"
        const val ERROR_MESSAGE_GEO = "ERROR_MESSAGE_GEO"
        const val ERROR_MESSAGE_NETWORK = "ERROR_MESSAGE_NETWORK"
        const val ERROR_MESSAGE_PODCAST_EPISODE = "ERROR_MESSAGE_PODCAST_EPISODE"
        const val CONTROL_I_UNDERSTAND = "CONTROL_I_UNDERSTAND"
        const val CONTROLS_UNMUTE = "CONTROLS_UNMUTE"
        const val CONTROLS_PIP_INDICATOR = "CONTROLS_PIP_INDICATOR"
        const val CONTROLS_LIVE_INDICATOR = "CONTROLS_LIVE_INDICATOR"
        const val PODCAST_EPISODES = "PODCAST_EPISODES"
        const val STARTUP_PODCAST = "PODCAST_STARTUP"
    }

    /**
     * Maps a locale code to its key-to-text table. A new key must be added to both tables, or
     * getString returns an empty string in the locale that lacks it.
     */
    private val strings = hashMapOf(
        Locale.NL to hashMapOf(
            Keys.ERROR_MESSAGE_DEFAULT to "Er ging iets mis, probeer het later opnieuw.",
            Keys.ERROR_MESSAGE_GEO to "Helaas, deze video is niet beschikbaar op uw huidige locatie.",
            Keys.ERROR_MESSAGE_NETWORK to "Helaas, het lijkt erop dat er verbindingsproblemen zijn. " +
                "Probeer het later opnieuw, of via een andere internetverbinding.",
            Keys.ERROR_MESSAGE_PODCAST_EPISODE to "Helaas, we kunnen de aflevering op dit moment niet afspelen." +
                " Kom later terug om het opnieuw te proberen.",

            Keys.CONTROL_I_UNDERSTAND to "Ik begrijp het",
            Keys.CONTROLS_UNMUTE to "Dempen opheffen",
            Keys.CONTROLS_PIP_INDICATOR to "Deze video wordt verkleind afgespeeld...",
            Keys.CONTROLS_LIVE_INDICATOR to "LIVE",
            Keys.PODCAST_EPISODES to "Afleveringen",
            Keys.STARTUP_PODCAST to "Player opstarten",
        ),
        Locale.FR to hashMapOf(
            Keys.ERROR_MESSAGE_DEFAULT to "Une erreur est survenue, merci de réessayer plus tard.",
            Keys.ERROR_MESSAGE_GEO to "Désolé, cette vidéo n'est pas disponible dans votre région.",
            Keys.ERROR_MESSAGE_NETWORK to "Désolé, il semblerait que vous rencontriez des problèmes de connexion. " +
                "Veuillez réessayer plus tard ou à partir d'une autre connexion internet.",
            Keys.ERROR_MESSAGE_PODCAST_EPISODE to "Impossible de lire l'épisode pour l'instant. Veuillez réessayer plus tard.",

            Keys.CONTROL_I_UNDERSTAND to "J'ai compris",
            Keys.CONTROLS_UNMUTE to "Remettre le son",
            Keys.CONTROLS_PIP_INDICATOR to "Cette vidéo est lue sur un écran plus petit",
            Keys.CONTROLS_LIVE_INDICATOR to "DIRECT",
            Keys.PODCAST_EPISODES to "Episodes",
            Keys.STARTUP_PODCAST to "Démarrer le player",
        ),
    )
}
