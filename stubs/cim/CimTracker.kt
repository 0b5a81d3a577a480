package cim

/**
 * Stand-in for the CIM audience-measurement SDK's tracker (not served; an audience-measurement
 * service): takes the legacy player's ready and play hits and sends none.
 */
object CimTracker {
    fun sendReady(mediaId: String, durationSeconds: Int, title: String, live: Boolean) = Unit

    fun sendPlay(mediaId: String, autoplay: Boolean) = Unit
}
