/*
 * Stores and loads the init configuration as JSON files. putInCache writes an InitConfigModel to
 * one file per platform under the app cache directory, and readFromCache decodes that file back.
 * readShippedConfig decodes the default bundled in the app assets for the platform. Both readers
 * return only the model's initConfig and yield null after a warning on I/O or JSON errors, while
 * the writer logs and gives up. Decoding ignores unknown keys, and clearCache removes the files of
 * every platform at once.
 */
package be.pellatix.advertising.userprofile.config

import android.content.Context

import be.pellatix.advertising.userprofile.base.Logger

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.Reader

import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class InitConfigCache(
    private val context: Context,
    private val platform: Platform,
    private val json: Json = Json { ignoreUnknownKeys = true },
    private val logger: Logger = Logger,
) {

    // Deletes the whole shared directory, not just this platform's file.
    fun clearCache(context: Context) {
        val cacheDir = File(context.cacheDir, APP_CACHE_PATH)
        cacheDir.deleteRecursively()
    }

    // Writes under the cache directory of the context argument, while readFromCache uses the
    // context passed to the constructor.
    fun putInCache(context: Context, initConfigModel: InitConfigModel) {
        val appCacheDir = File(context.cacheDir, APP_CACHE_PATH)
        // The result of mkdirs is not checked here; a failed creation is caught by the canWrite
        // test below.
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs()
        }
        // The file name is the profileName plus .json, so each platform keeps its own cached
        // config.
        val fileCache = File(appCacheDir, "${platform.profileName}$APP_CACHE_EXTENSION")
        try {
            if (!appCacheDir.canWrite()) {
                logger.w("Couldn't write file init config in App cache directory")
                return
            }
            if (!fileCache.exists()) {
                fileCache.createNewFile()
            }
            if (!fileCache.canWrite()) {
                logger.w("Couldn't write file init config in cache")
                return
            }
            // FileOutputStream truncates an existing file, so each write replaces the previous
            // config rather than appending.
            OutputStreamWriter(FileOutputStream(fileCache), Charsets.UTF_8).use { outputStream ->
                val configToWrite = json.encodeToString(initConfigModel)
                outputStream.write(configToWrite)
            }
        } catch (error: IOException) {
            logger.w("Couldn't put init config in cache", error)
        } catch (red: SerializationException) {
            logger.w("Serialization exception: $red", red)
        }
    }

    fun readFromCache(): InitConfig? {
        // Builds the same path that putInCache writes to.
        val fallbackCacheDir = File("${context.cacheDir.path}/$APP_CACHE_PATH", "${platform.profileName}$APP_CACHE_EXTENSION")
        return try {
            // A missing file cannot be read, so having no cache yet gives null without a warning.
            if (fallbackCacheDir.canRead()) {
                InputStreamReader(FileInputStream(fallbackCacheDir), Charsets.UTF_8)
                    .use(InputStreamReader::readText).let { json.decodeFromString<InitConfigModel>(it).initConfig }
            } else {
                null
            }
        } catch (error: IOException) {
            logger.w("Couldn't read init config from cache", error)
            null
        } catch (red: SerializationException) {
            logger.w("Serialization exception: $red", red)
            null
        }
    }

    fun readShippedConfig(): InitConfig? {
        return try {
            // Reads assets/userprofilesdk/<profileName>/default.json, which must be bundled for
            // each platform used.
            context.assets.open("userprofilesdk/${platform.profileName}/default.json").reader()
                .use(Reader::readText).let { json.decodeFromString<InitConfigModel>(it).initConfig }
        } catch (error: IOException) {
            logger.w("Couldn't read init config from assets", error)
            null
        } catch (red: SerializationException) {
            logger.w("Serialization exception: $red", red)
            null
        }
    }

    companion object {
        private const val APP_CACHE_PATH = "userprofilesdk/init_config/"
        private const val APP_CACHE_EXTENSION = ".json"
    }
}
