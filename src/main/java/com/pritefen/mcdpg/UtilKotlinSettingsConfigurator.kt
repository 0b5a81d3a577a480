/*
 * Function object for Kotlin utility settings; invoking it delegates to configure, which sets no
 * value, so the builder stays unchanged.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinSettings

internal object UtilKotlinSettingsConfigurator : (AmaliaUtilKotlinSettings.Builder) -> Unit {

    fun configure(builder: AmaliaUtilKotlinSettings.Builder) {
    }

    override fun invoke(builder: AmaliaUtilKotlinSettings.Builder) {
        configure(builder)
    }
}
