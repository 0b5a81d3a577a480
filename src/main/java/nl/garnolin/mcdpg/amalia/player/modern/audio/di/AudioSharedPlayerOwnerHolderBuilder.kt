/*
 * Koin definition that returns a new AudioSharedPlayerOwnerHolder, which the current player
 * provider, history observer factory and controller factory all request from the scope.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AudioSharedPlayerOwnerHolder

internal object AudioSharedPlayerOwnerHolderBuilder : (Scope, ParametersHolder) -> AudioSharedPlayerOwnerHolder {

    override fun invoke(scope: Scope, params: ParametersHolder): AudioSharedPlayerOwnerHolder = AudioSharedPlayerOwnerHolder()
}
