/*
 * Maps a configuration string to a service environment, and each environment to its base URL.
 */
package be.pellatix.advertising.inhousedata.model

internal enum class InHouseDataEnvironment {
    PRODUCTION, ACCEPTANCE;

    fun host() = when (this) {
        ACCEPTANCE -> "https://profile-public-api-test.data.example"
        PRODUCTION -> "https://profile-public-api.data.example"
    }

    companion object {
        fun from(string: String): InHouseDataEnvironment {
            // Matching ignores case, and any unrecognised name falls back to ACCEPTANCE.
            return when (string.lowercase()) {
                "production" -> PRODUCTION
                "acceptance" -> ACCEPTANCE
                else -> ACCEPTANCE
            }
        }
    }
}
