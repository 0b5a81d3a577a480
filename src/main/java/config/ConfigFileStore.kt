/*
 * Writes the config string to a text file in the cache directory and reads it back, parsing its
 * JSON to pull out a required-version value.
 */
package config

import android.content.Context
import com.pritefen.MainApplication
import org.json.JSONObject
import java.io.File

class ConfigFileStore(
    private val context: Context? = MainApplication.getInstance().applicationContext
) {
    fun readConfig(): String {
        val fallbackFile = File(context?.cacheDir, "CONFIG_FALLBACK")

        // If the file has never been written, readText throws FileNotFoundException.
        return fallbackFile.readText()
    }

    fun getRequiredVersion(minSDk: String = "23"): String {
        // Follows version, android, minSDk and then required; any missing key makes JSONObject
        // throw JSONException.
        return JSONObject(readConfig())
            .getJSONObject("version")
            .getJSONObject("android")
            .getJSONObject(minSDk)
            .getString("required")
    }

    fun writeConfig(config: String) {
        val fallbackFile = File(context?.cacheDir, "CONFIG_FALLBACK")

        fallbackFile.writeText(config)
    }
}
