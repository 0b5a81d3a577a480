/*
 * Plugs the assets feature into the module system: the constructor runs the caller's lambda on a
 * new settings builder and hands the built settings to the base class, while Koin receives the
 * assetsModules definitions.
 */
package nl.garnolin.mcdpg.amalia.assets

import android.content.Context
import nl.garnolin.mcdpg.amalia.assets.di.assetsModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module
import kotlin.reflect.KClass

class AmaliaAssetsModule(
    settingsBuilder: (AmaliaAssetsSettings.Builder.() -> Unit)
) : AmaliaModule<AmaliaAssetsSettings>(
    AmaliaAssetsSettings.Builder()
        .apply(settingsBuilder)
        .build()
) {

    override fun provideKoinModules(): List<Module> =
        assetsModules

    /**
     * Declares no prerequisite modules, and install and onRegistered do nothing.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = emptySet()
    override fun install(context: Context) {
        // no-op
    }

    override fun onRegistered() {
        // no-op
    }
}
