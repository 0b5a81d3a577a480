/*
 * Base for every Amalia error. It holds a numeric code and a fatal flag, builds the exception
 * message from them and exposes them as a map for emitting. Subclasses add their own keys to that
 * map.
 */
package nl.garnolin.mcdpg.amalia.core.exception

import java.util.HashMap
import nl.garnolin.mcdpg.amalia.core.core.model.Emittable

public open class AmaliaException(
    exceptionName: String,
    val errorCode: Int,
    val isFatal: Boolean
) : Exception("${if (isFatal) "Fatal" else ""}${exceptionName}($errorCode)"), Emittable {


    /**
     * Each call builds a new map, so a subclass can add keys to super.toMap() without changing any
     * other result.
     */
    override fun toMap(): HashMap<String, Any> {
        val m = hashMapOf<String, Any>()
        m["errorcode"] = errorCode
        m["isFatal"] = isFatal

        return m
    }

    /**
     * toString prints the map, not the message, so logs show errorcode, isFatal and any keys a
     * subclass adds.
     */
    override fun toString(): String {
        return toMap().toString()
    }

    public companion object {
        public const val ERROR_TITLE_DEPENDENCY: String = "Amalia Dependency Exception"
        public const val ERROR_CODE_INTERNAL: Int = -800
        public const val ERROR_CODE_TODO: Int = 0
        public const val ERROR_CODE_GENERIC: Int = -300
        public const val ERROR_CODE_DEPENDENCY: Int = -1337

        public const val ERROR_CODE_IMA: Int = -900

        // Video
        public const val ERROR_CODE_VIDEO_NO_STREAMS: Int = -200
        public const val ERROR_CODE_VIDEO_API_ERROR: Int = -500
        public const val ERROR_CODE_VIDEO_NO_NETWORK: Int = -502
        public const val ERROR_CODE_VIDEO_GEOLOCK: Int = -600
        public const val ERROR_CODE_VIDEO_INVALID_URL_SOURCE: Int = -102
        public const val ERROR_CODE_VIDEO_EXOPLAYER: Int = -700

        // Audio
        public const val ERROR_CODE_AUDIO_NO_STREAMS: Int = -10200
        /**
         * Each audio code is the matching video code minus 10000; for example, -500 becomes
         * -10500.
         */
        public const val ERROR_CODE_AUDIO_API_ERROR: Int = -10500
        public const val ERROR_CODE_AUDIO_NO_NETWORK: Int = -10502
        public const val ERROR_CODE_AUDIO_GEOLOCK: Int = -10600
        public const val ERROR_CODE_AUDIO_INVALID_URL_SOURCE: Int = -10102
        public const val ERROR_CODE_AUDIO_EXOPLAYER: Int = -10700

        public const val ERROR_CODE_INVALID_AD_TAG: Int = -101
        public const val ERROR_CODE_INVALID_SOURCE: Int = -100
        public const val ERROR_CODE_INVALID_PROTOCOL: Int = -103
    }
}
