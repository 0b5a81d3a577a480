/*
 * Keeps the init config for one platform on disk. saveConfig writes the model as JSON to
 * <cacheDir>/advertisingsdk/init_config/<profileName>.json, loadCachedConfig reads that file back,
 * and loadDefaultConfig falls back to the <profileName>/default.json asset shipped with the app.
 * Both loaders decode an InitConfigModel and convert it with toInitConfig, returning null on read
 * or parse failure. saveConfig and clearCache resolve the cache directory from the context they
 * are passed, while loadCachedConfig uses the constructor context.
 */
package be.pellatix.advertising.banner.config

import android.content.Context

import ads.Logger

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 *  Handles persistence and retrieval of the init config.
 */
internal class InitConfigStore(
    private val context: Context,
    private val platform: Platform,
    private val json: Json,
) {

    /**
     * Saves the given config in as file in the given context.
     */
    fun saveConfig(context: Context, initConfigModel: InitConfigModel) {
        val configDir = File(context.cacheDir, ADVERTISING_INIT_CONFIG_FILE_DIR)
        if (!configDir.exists()) {
            // The result of mkdirs is not checked here, and a failed creation is caught by the
            // canWrite test below.
            configDir.mkdirs()
        }
        // There is one file per profile name, so saving replaces the previous config for the same
        // platform.
        val file = File(configDir, "${platform.profileName}.json")
        try {
            if (!configDir.canWrite()) {
                Logger.print("Couldn't write file init config in App cache directory")
                return
            }
            if (!file.exists()) {
                file.createNewFile()
            }
            if (!file.canWrite()) {
                Logger.print("Couldn't write file init config in cache")
                return
            }
            // FileOutputStream truncates the file on open, and use closes the writer even if
            // encoding throws.
            FileOutputStream(file).writer(Charsets.UTF_8).use { writer ->
                writer.write(json.encodeToString(initConfigModel))
            }
        } catch (e: IOException) {
            Logger.warn("Couldn't put init config in cache", e)
        } catch (e: SerializationException) {
            Logger.warn("Serialization exception: $e", e)
        }
    }

    /**
     * Retrieves the cached init config
     */
    fun loadCachedConfig(): InitConfig? {
        val file = File(
            "${context.cacheDir.path}/${ADVERTISING_INIT_CONFIG_FILE_DIR}",
            "${platform.profileName}.json"
        )

        try {
            // A missing or unreadable file returns null without a log entry, unlike read or parse
            // errors.
            if (file.canRead()) {
                return json.decodeFromString(
                    InitConfigModel.serializer(),
                    FileInputStream(file).reader(Charsets.UTF_8).use {
                        it.readText()
                    }
                ).toInitConfig()
            }
        } catch (e: IOException) {
            Logger.warn("Couldn't read init config from cache", e)
        } catch (e: SerializationException) {
            Logger.warn("Serialization exception: $e", e)
        }
        return null
    }

    /**
     * Retrieves the fallback (default) init config
     */
    fun loadDefaultConfig(): InitConfig? {
        try {
            return json.decodeFromString(
                InitConfigModel.serializer(),
                context.assets.open("${platform.profileName}/default.json")
                    .reader(Charsets.UTF_8)
                    .use {
                        it.readText()
                    }
            ).toInitConfig()
        } catch (e: IOException) {
            Logger.warn("Couldn't read init config from assets", e)
        } catch (e: SerializationException) {
            Logger.warn("Serialization exception: $e", e)
        }
        return null
    }

    /**
     * Clears the cache path containing init configs.
     */
    fun clearCache(context: Context) {
        // Deletes the whole directory, so the cached configs of every profile are removed, not
        // only this platform's.
        val configDir = File(context.cacheDir, ADVERTISING_INIT_CONFIG_FILE_DIR)
        //Remove all files in the config dir
        configDir.deleteRecursively()
    }

    companion object {
        /**
         * Shared by save, load and clear so that all three agree on the location.
         */
        private const val ADVERTISING_INIT_CONFIG_FILE_DIR =
            "advertisingsdk/init_config/"
    }
}
