/*
 * Declares the composition local that AmaliaDeviceInfoProvider fills. Reading it outside that
 * provider throws AmaliaIllegalStateException instead of returning a default.
 */
package nl.garnolin.mcdpg.amalia.common.compose.device

import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalStateException

/**
 *  Composition local containing the current [AmaliaDeviceInfo].
 */
@Suppress("ktlint:filename")
val LocalAmaliaDeviceInfo =
    staticCompositionLocalOf<AmaliaDeviceInfo> {
        throw AmaliaIllegalStateException("LocalAmaliaDeviceInfo not provided")
    }
