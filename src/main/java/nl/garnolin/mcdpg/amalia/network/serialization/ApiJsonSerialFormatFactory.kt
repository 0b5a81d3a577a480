package nl.garnolin.mcdpg.amalia.network.serialization

import kotlinx.serialization.json.Json

/**
 * The JSON format of the SDK's APIs: fields the models do not know are skipped.
 */
class ApiJsonSerialFormatFactory {
    val lenientJson: Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }
}
