/*
 * A no-op configurer for the common data settings builder; invoking it through the shared
 * companion instance leaves the builder exactly as it was.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataSettings

internal class EmptyCommonDataConfig : (AmaliaCommonDataSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaCommonDataSettings.Builder) {
        builder.applyCommonData()
    }

    private fun AmaliaCommonDataSettings.Builder.applyCommonData() = apply {
        // Nothing to configure
    }

    companion object {
        val instance = EmptyCommonDataConfig()
    }
}
