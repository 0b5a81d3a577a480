/*
 * Holds only an enabled flag, which is false until set.
 */
package nl.garnolin.mcdpg.amalia.core.tracking.omny.model

class OmnyTrackerResponse {
    var enabled = false
}
