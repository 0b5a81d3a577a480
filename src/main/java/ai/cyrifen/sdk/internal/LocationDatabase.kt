package ai.cyrifen.sdk.internal

import ai.cyrifen.sdk.core.SdkStorage
import android.content.Context
import java.util.Date

/** A stored location, as the dispatcher sends it: its place and time, and what was known around it. */
class LocationRecord(val location: Location, val metadata: Metadata) {
    /** [Location.timestamp] is in seconds. */
    class Location(val latitude: Double, val longitude: Double, val accuracy: Float?, val timestamp: Long)

    class Metadata(val id: Long, val activity: Int?, val context: String)

    /** When the location was taken, to the millisecond as it is stored. */
    @Transient
    var date: Date = Date(location.timestamp * 1000L)
}

/** Reads and removes the locations that [SdkStorage] keeps, oldest first. */
class LocationDatabase(private val storage: SdkStorage?) {
    /** The locations taken after [time] (milliseconds), in ascending time order. */
    fun locationsAfter(time: Long): List<LocationRecord> {
        val db = storage?.readableDatabase ?: return emptyList()
        return db.rawQuery("SELECT rowid, time, latitude, longitude, accuracy, activity, context FROM locations " +
            "WHERE time > ? ORDER BY time", arrayOf(time.toString())).use { c ->
            generateSequence {
                if (!c.moveToNext()) return@generateSequence null
                LocationRecord(
                    LocationRecord.Location(c.getDouble(2), c.getDouble(3), if (c.isNull(4)) null else c.getFloat(4), c.getLong(1) / 1000L),
                    LocationRecord.Metadata(c.getLong(0), if (c.isNull(5)) null else c.getInt(5), c.getString(6)),
                ).apply { date = Date(c.getLong(1)) }
            }.toList()
        }
    }

    /** Removes the locations taken before [time] (milliseconds); returns how many went. */
    fun deleteBefore(time: Long): Int =
        storage?.writableDatabase?.delete("locations", "time < ?", arrayOf(time.toString())) ?: 0

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = LocationDatabase(SdkStorage.get(context))
    }
}

/** Removes data that every endpoint has received. */
interface DataPurger {
    fun purgeBefore(time: Long)
}

class LocationPurgerImpl(private val database: LocationDatabase) : DataPurger {
    override fun purgeBefore(time: Long) {
        val purged = database.deleteBefore(time)
        SdkLog.log("DISPATCH", "Purged $purged locations from before $time")
    }
}
