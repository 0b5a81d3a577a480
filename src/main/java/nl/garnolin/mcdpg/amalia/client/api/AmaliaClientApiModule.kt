/*
 * Registers the client API as an Amalia module whose settings come from running the caller's
 * lambda on a fresh AmaliaClientSettings. Its only contribution is the Koin modules in
 * clientApiModules, and it requires every module in AmaliaModuleSet.modules.
 */
package nl.garnolin.mcdpg.amalia.client.api

import android.content.Context
import app.amalia.AmaliaModuleSet
import org.koin.core.module.Module
import nl.garnolin.mcdpg.amalia.client.api.di.clientApiModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import kotlin.reflect.KClass

class AmaliaClientApiModule(propertiesBuilder: (AmaliaClientSettings) -> Unit) : AmaliaModule<AmaliaClientSettings>(AmaliaClientSettings().apply(propertiesBuilder)) {
    override fun provideKoinModules(): List<Module> {
        return clientApiModules
    }
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> {
        return AmaliaModuleSet.modules
    }
    /**
     * Registration and install do nothing here, because all wiring happens through the Koin
     * modules.
     */
    override fun onRegistered() {
    }
    override fun install(context: Context) {
    }
}
