package nl.garnolin.mcdpg.amalia.common.compose.device

import androidx.compose.runtime.staticCompositionLocalOf

import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalStateException

/**
 * Can be used to retrieve the current [AmaliaDeviceSize] class.
 */
internal val LocalAmaliaDeviceSize  = staticCompositionLocalOf<AmaliaDeviceSize> {
    // There is no default, so reading this without a provider above in the tree throws.
    throw AmaliaIllegalStateException("CompositionLocal LocalAmaliaDeviceSize not present - should be provided during root setup")
}
