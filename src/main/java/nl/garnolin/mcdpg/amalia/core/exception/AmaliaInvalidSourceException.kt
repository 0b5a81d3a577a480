/*
 * Fatal invalid-source error with an optional cause. toMap adds "trigger" only when a cause is
 * present and its localized message is not null.
 */
package nl.garnolin.mcdpg.amalia.core.exception

import java.util.HashMap

public class AmaliaInvalidSourceException(val trigger: Exception? = null) :
    AmaliaException("AmaliaInvalidSourceException", ERROR_CODE_INVALID_SOURCE, true) {

    override fun toMap(): HashMap<String, Any> {
        val m = super.toMap()
        trigger?.localizedMessage?.let { m["trigger"] = it }

        return m
    }
}
