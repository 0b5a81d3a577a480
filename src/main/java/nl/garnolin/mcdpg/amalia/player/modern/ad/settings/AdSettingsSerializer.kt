package nl.garnolin.mcdpg.amalia.player.modern.ad.settings

import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.model.AdSettings

/**
 * Writes ad settings to text for the cache and reads them back; text it can't read gives null.
 */
internal class AdSettingsSerializer {

    private val json = Json { ignoreUnknownKeys = true }

    fun serialize(settings: AdSettings): String = json.encodeToString(AdSettings.serializer(), settings)

    fun deserialize(text: String): AdSettings? =
        runCatching { json.decodeFromString(AdSettings.serializer(), text) }.getOrNull()
}
