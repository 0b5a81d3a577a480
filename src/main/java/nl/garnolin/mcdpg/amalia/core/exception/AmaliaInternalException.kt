/*
 * Fatal internal error that wraps the exception that caused it; toMap adds that exception's
 * localized message under "trigger".
 */
package nl.garnolin.mcdpg.amalia.core.exception

import java.util.HashMap

public class AmaliaInternalException(val trigger: Exception) :
    AmaliaException("AmaliaInternalException", ERROR_CODE_INTERNAL, true) {

    override fun toMap(): HashMap<String, Any> {
        val m = super.toMap()
        m["trigger"] = trigger.localizedMessage

        return m
    }
}
