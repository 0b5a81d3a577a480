/*
 * Registers the game data feature as an AmaliaModule. The settings lambda is applied to a fresh
 * builder, and the built settings go to the superclass. Koin modules come from gameDataModules,
 * registration and install do nothing, and no other module is required.
 */
package nl.garnolin.mcdpg.amalia.game.data

import android.content.Context
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.game.data.di.gameDataModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

public class AmaliaGameDataModule(
    public val gameApiToken: String,
    propertiesBuilder: AmaliaGameDataSettings.Builder.() -> Unit,
) : AmaliaModule<AmaliaGameDataSettings>(AmaliaGameDataSettings.Builder().apply(propertiesBuilder).build()) {

    override fun onRegistered() {}

    override fun install(context: Context) {}

    override fun provideKoinModules(): List<Module> = gameDataModules

    override fun requiredDependencies(): Set<KClass<out AmaliaModule<*>>> = setOf()
}
