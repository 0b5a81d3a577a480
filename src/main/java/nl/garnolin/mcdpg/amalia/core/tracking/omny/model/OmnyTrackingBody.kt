/*
 * Groups Omny events into one body, which by default is tagged with the mobile-app source and
 * marked not completed.
 */
package nl.garnolin.mcdpg.amalia.core.tracking.omny.model

import java.util.ArrayList

class OmnyTrackingBody {

    var source: String = SOURCE_MOBILE

    var completed: Boolean = false

    var events: ArrayList<OmnyEvent> = ArrayList()

    companion object {
        const val SOURCE_MOBILE = "MobileApp"
    }
}
