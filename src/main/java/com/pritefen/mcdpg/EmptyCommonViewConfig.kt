/*
 * Fills the common view settings configuration step with a function that applies nothing, so the
 * builder keeps whatever values it already holds.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.common.view.AmaliaCommonViewSettings

internal class EmptyCommonViewConfig : (AmaliaCommonViewSettings.Builder) -> Unit {
    override fun invoke(builder: AmaliaCommonViewSettings.Builder) {
        builder.applyCommonView()
    }

    private fun AmaliaCommonViewSettings.Builder.applyCommonView() = apply {
        // Nothing to configure
    }

    companion object {
        val instance = EmptyCommonViewConfig()
    }
}
