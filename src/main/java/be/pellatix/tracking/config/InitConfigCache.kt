/*
 * Stores the init configuration as JSON in a file for each profile under the app cache directory,
 * reads it back, and loads the fallback copy shipped in the assets. Both readers decode an
 * InitConfigModel and return only its initConfig. When they fail, they report the error to the
 * optional response listener and the logger, then return null. The writer only logs its failures.
 * The file name comes from the platform profile name, so each profile has its own entry, and
 * clearCache removes all entries at once.
 */
package be.pellatix.tracking.config

import app.tracking2.TrackingResponseListener

import android.content.Context

import be.pellatix.tracking.base.model.TrackingResponse

import tracking.log.TrackingLogger

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Caches the init configuration in the app cache directory and reads it back.
 * It also reads the configuration shipped in the assets.
 */
internal class InitConfigCache(
    private val context: Context,
    private val platform: Platform,
    private val responseListener: TrackingResponseListener?,
    private val json: Json,
    private val logger: TrackingLogger = TrackingLogger.instance
) {

    /**
     * Deletes the given [file], by default the init config cache directory, with all its content.
     */
    fun clearCache(file: File = File(context.cacheDir, APP_CACHE_PATH)): Boolean = file.deleteRecursively()

    /**
     * Try to read InitConfig from app cache
     * @return [InitConfig] if possible read or `null`
     */
    fun readFromCache(
        file: File = File(
            "${context.cacheDir.path}/$APP_CACHE_PATH",
            "${platform.profileName}$APP_CACHE_EXTENSION"
        )
    ): InitConfig? {
        return try {
            // A missing or unreadable file is not treated as an error: null is returned with no
            // listener callback and no log.
            if (file.canRead()) {
                val fileInput: String = file.readText()
                json.decodeFromString<InitConfigModel>(fileInput).initConfig
            } else {
                null
            }
        } catch (e: IOException) {
            // Read failures are reported as UnreadableInitConfig and decoding failures below as
            // UnparsableInitConfig, so the listener can tell them apart.
            responseListener?.onResponse(
                TrackingResponse.Failure.UnreadableInitConfig(
                    message = "Couldn't read init config from cache",
                    throwable = e
                )
            )
            logger.logWarning("Couldn't read init config from cache", e)
            null
        } catch (ex: SerializationException) {
            responseListener?.onResponse(
                TrackingResponse.Failure.UnparsableInitConfig(
                    message = "Couldn't deserialize init config from cache",
                    throwable = ex
                )
            )
            logger.logWarning("Serialization exception: $ex", ex)
            null
        }
    }

    /**
     * Writes UTF-8 JSON to the same path that readFromCache uses by default. Failures are logged
     * but never reach the response listener.
     */
    fun putInCache(context: Context, initConfigModel: InitConfigModel) {
        val appCacheFolder = File(context.cacheDir, APP_CACHE_PATH)
        // mkdirs also creates the parent trackingsdk folder. Its result is not checked here; if
        // creation failed, the canWrite test below catches it.
        if (!appCacheFolder.exists()) {
            appCacheFolder.mkdirs()
        }
        val cacheFile = File(
            appCacheFolder,
            "${platform.profileName}$APP_CACHE_EXTENSION"
        )
        try {
            if (appCacheFolder.canWrite()) {
                if (!cacheFile.exists()) {
                    cacheFile.createNewFile()
                }
                if (cacheFile.canWrite()) {
                    // FileOutputStream truncates any earlier content, and use closes the writer
                    // even when writing throws.
                    OutputStreamWriter(
                        FileOutputStream(cacheFile),
                        Charsets.UTF_8
                    ).use { writer ->
                        writer.write(json.encodeToString(initConfigModel))
                    }
                } else {
                    logger.logError("Couldn't write file init config in cache")
                }
            } else {
                logger.logError("Couldn't write file init config in App cache directory")
            }
        } catch (e: IOException) {
            // Exceptions are swallowed, so a failed cache write never interrupts the caller.
            logger.logWarning("Couldn't put init config in cache", e)
        } catch (exception: SerializationException) {
            logger.logWarning("Serialization exception: $exception", exception)
        }
    }

    /**
     * Reads the bundled default for the current profile; for a profile named x, the asset path is
     * trackingsdk/x/default.json.
     */
    fun readShippedConfig(): InitConfig? {
        return try {
            // use closes the reader before decoding starts, so a parse error leaves no stream
            // open.
            InputStreamReader(
                context.assets.open(
                    "trackingsdk/${platform.profileName}/default.json"
                ),
                Charsets.UTF_8
            )
                .use { it.readText() }
                .let { json.decodeFromString<InitConfigModel>(it).initConfig }
        } catch (e: IOException) {
            responseListener?.onResponse(
                TrackingResponse.Failure.UnreadableInitConfig(
                    message = "Couldn't read init config from assets",
                    throwable = e
                )
            )
            logger.logWarning("Couldn't read init config from assets", e)
            null
        } catch (ex: SerializationException) {
            responseListener?.onResponse(
                TrackingResponse.Failure.UnparsableInitConfig(
                    message = "Couldn't deserialize init config from assets",
                    throwable = ex
                )
            )
            logger.logWarning("Serialization exception: $ex", ex)
            null
        }
    }

    companion object {
        private const val APP_CACHE_EXTENSION = ".json"
        /**
         * The trailing slash does no harm: both File(parent, child) and the string template in
         * readFromCache resolve to the same directory.
         */
        private const val APP_CACHE_PATH = "trackingsdk/init_config/"
    }
}
