package net.pellatix.pipoidcsdk.model

import java.io.Serializable

/**
 * This is a persisted version to restore a login session on a device.
 *
 * @property pipSession the pip session to persist
 * @param appNames the list of applications that the pip session is active on
 */
internal class SsoSession(val pipSession: PipSession, appNames: List<String>): Serializable {

    /**
     * Kept as a set, so adding an app name twice records it once.
     */
    private val applicationNames: MutableSet<String> = appNames.toMutableSet()

    fun add(appName: String) {
        applicationNames.add(appName)
    }

    /**
     * Returns the list of applications that the pip session is active on
     */
    fun getApplications(): Set<String> = applicationNames.toSet()

    /**
     * App names are joined with "|", so a name containing "|" is ambiguous in this output.
     */
    override fun toString(): String {
        return "${pipSession.email} PIPSESSION (${pipSession.sessionId}) [${applicationNames.joinToString("|")}]"
    }
}
