package nl.garnolin.mcdpg.amalia.player.modern.audio.di

import Di.Scope
import Ai.ParametersHolder
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.SessionActivityHolder

internal object SessionActivityHolderBuilder : (Scope, ParametersHolder) -> SessionActivityHolder {

    /**
     * Needs nothing from scope or params; SessionActivityHolder is built without arguments.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SessionActivityHolder = SessionActivityHolder()
}
