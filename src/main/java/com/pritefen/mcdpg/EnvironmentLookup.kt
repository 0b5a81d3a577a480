/*
 * Maps the stage reported by McdpgEnvironment onto the matching network environment, reading the
 * stage again on every call, so Prod gives Production and Acc gives Acceptance.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.network.AmaliaEnvironment

internal class EnvironmentLookup : () -> AmaliaEnvironment {
    override fun invoke(): AmaliaEnvironment {
        // The when has no else branch, so adding another Stage value stops compilation until it is
        // mapped here.
        return when (McdpgEnvironment.getEnvironment()) {
            McdpgEnvironment.Stage.Prod -> AmaliaEnvironment.Production
            McdpgEnvironment.Stage.Acc -> AmaliaEnvironment.Acceptance
        }
    }

    companion object {
        val instance = EnvironmentLookup()
    }
}
