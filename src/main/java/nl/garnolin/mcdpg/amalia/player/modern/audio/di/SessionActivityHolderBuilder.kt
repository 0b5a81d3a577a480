/*
 * Koin definition that produces a new SessionActivityHolder; NotificationModule registers it with
 * single, so the holder is created once and then reused.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.SessionActivityHolder

internal object SessionActivityHolderBuilder : (Scope, ParametersHolder) -> SessionActivityHolder {

    override fun invoke(scope: Scope, params: ParametersHolder): SessionActivityHolder = SessionActivityHolder()
}
