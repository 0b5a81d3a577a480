/*
 * Function object for platform utility settings; invoking it runs configure, which writes nothing,
 * leaving the builder exactly as given.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformSettings

internal object UtilPlatformSettingsConfigurator : (AmaliaUtilPlatformSettings.Builder) -> Unit {

    fun configure(builder: AmaliaUtilPlatformSettings.Builder) {
    }

    override fun invoke(builder: AmaliaUtilPlatformSettings.Builder) {
        configure(builder)
    }
}
