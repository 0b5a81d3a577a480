package nl.garnolin.mcdpg.amalia.messaging

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.messaging.di.messagingModules
import nl.garnolin.mcdpg.amalia.messaging.handler.MCDPGPlatformMessageHandler
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * Hands the host app's message handler to the SDK's features (through Koin), so they can tell the
 * user how an action went.
 */
public class AmaliaMessagingModule(
    public val messageProvider: MCDPGPlatformMessageHandler,
    settingsConfigure: AmaliaMessagingSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaMessagingSettings>(
    AmaliaMessagingSettings.Builder().apply(settingsConfigure).build()
) {
    override fun provideKoinModules(): List<Module> = messagingModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = ModuleDependencies.none()

    override fun install(context: Context) {
        // no-op
    }

    override fun onRegistered() {
        // no-op
    }
}
