package be.pellatix.advertising.userprofile.base.cache

import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * This class is a store based on the "SharedPreferences" key value store.
 * What distinguishes this store from the default key value store is:
 *
 * - Each value will have its own expiration
 */
internal class CacheManager(
    private val context: Context,
    private val json: Json = Json,
    private val gregorianCalendarFactory: GregorianCalendarFactory = GregorianCalendarFactory()
) {
    /**
     * Entries expire one calendar day after they are stored.
     */
    private val EXPIRATION_DATE_OFFSET = 1

    /**
     * Return the cache entry corresponding to the key
     *
     * @param key the unique identifier for a CacheEntry
     * @return the stored CacheEntry. if not existing, null.
     */
    private fun entry(key: String): CacheEntry? {
        val preferences = context.getSharedPreferences("store", Context.MODE_PRIVATE)
        return try {
            // A missing key yields empty text, which fails to decode; that and malformed JSON both
            // return null.
            json.decodeFromString(preferences.getString(key, null).orEmpty())
        } catch (e: SerializationException) {
            null
        }
    }

    private fun expirationDateAsString(): String {
        val calendar = gregorianCalendarFactory.instance()
        calendar.time = Date()
        calendar.add(Calendar.DATE, EXPIRATION_DATE_OFFSET)
        return calendar.time.toString()
    }

    /**
     * Neither value() nor this method checks expiry, so callers must compare this date themselves.
     */
    fun expiration(key: String): Date? {
        return entry(key)?.let {
            // The pattern must match Date.toString() output; Locale.ENGLISH keeps day and month
            // names parseable under any device locale.
            val simpleDateFormat =
                SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy", Locale.ENGLISH)
            try {
                simpleDateFormat.parse(it.date)
            } catch (e: ParseException) {
                // An unparseable date gives null, the same as a missing entry.
                null
            }
        }
    }

    /**
     * Removes the value for the given key.
     * This remove action is applied as soon as it is commited.
     *
     * @param key the unique identifier for the value that needs to be removed
     */
    fun remove(key: String) {
        val preferences = context.getSharedPreferences("store", Context.MODE_PRIVATE)
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().remove(key).apply()
    }

    /**
     * Put the given key - value into the cache
     *
     * @param key The unique identifier for the given value
     * @param value The value that needs to be stored
     */
    fun store(key: String, value: String?) {
        val preferences = context.getSharedPreferences("store", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        val cacheEntry = CacheEntry(
            value,
            expirationDateAsString(),
        )
        editor.putString(key, json.encodeToString(cacheEntry))
        editor.apply()
    }

    /**
     * Returns the value for the given key.
     * @param key the unique identifier for the cache entry.
     * @return the stored value
     */
    fun value(key: String): String? {
        return entry(key)?.value
    }
}
