/*
 * Non-fatal error that wraps an IMA ad error. toMap adds the ad error's localized message and a
 * nested player-error map, and isFatal stays false.
 */
package nl.garnolin.mcdpg.amalia.core.exception

import com.google.ads.interactivemedia.v3.api.AdError
import java.util.HashMap
import nl.garnolin.mcdpg.amalia.core.ext.toPlayerError

public class AmaliaImaException(val adError: AdError) : AmaliaException(
    "AmaliaImaException",
    ERROR_CODE_IMA,
    false
) {
    override fun toMap(): HashMap<String, Any> {
        val m = super.toMap()
        m["adError"] = adError.localizedMessage
        m["playerError"] = adError.toPlayerError().toMap()

        return m
    }
}
