/*
 * Builds a required-property delegate that, by default, throws AmaliaIllegalStateException when
 * read before the SDK sets it.
 */
package nl.garnolin.mcdpg.amalia.core.core.helper

import nl.garnolin.mcdpg.amalia.core.exception.AmaliaIllegalStateException
import kotlin.properties.ReadWriteProperty

internal fun <T : Any> requiredSdkConfiguration(
    throwsBlock: () -> Nothing = {
        throw AmaliaIllegalStateException("AmaliaSdk has not been initialized!")
    }
): ReadWriteProperty<Any?, T> {
    return RequiredConfigurationProperty(throwsBlock)
}
