/*
 * Declares the tracking module's Koin string qualifier, created through the inherited name helper.
 */
package nl.garnolin.mcdpg.amalia.tracking.di

import org.koin.core.qualifier.StringQualifier
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinQualifier

internal object AmaliaKoinQualifierTracking : AmaliaKoinQualifier {
    val externalTrackingHttpClient: StringQualifier = name("externalTrackingHttpClient")
}
