package nl.garnolin.mcdpg.amalia.module.koin.ext

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.koin.AmaliaKoinModuleQualifiers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.mp.KoinPlatformTools

/**
 * Injects an [AmaliaModule] instance into the class that implements [AmaliaKoinComponent].
 *
 * This function leverages Koin's DI framework to inject an instance of a Amalia module
 * lazily. It ensures that the injected module can be safely accessed across threads if required.
 * The module instance is retrieved using the qualifier for the Amalia module.
 *
 * @param mode Specifies the thread-safety mode for lazy initialization.
 * Defaults to the default lazy mode of the DI library.
 * @param parameters A lambda function providing dynamic parameters for module retrieval.
 * Can be null if no parameters are required.
 * @return A lazily-initialized instance of [T], which is inject from the Koin context.
 */
internal inline fun <reified T : AmaliaModule<*>> AmaliaKoinComponent.injectAmaliaModule(
    mode: LazyThreadSafetyMode = KoinPlatformTools.defaultLazyMode(),
    noinline parameters: (() -> ParametersHolder)? = null
): Lazy<T> =
    lazy(mode) {
        // The qualifier is built inside the lazy block, so nothing is resolved until first access.
        // It must match the qualifier the module was registered with, or lookup will not find it.
        val qualifier: Qualifier = AmaliaKoinModuleQualifiers.getQualifier<T>()
        // The parameters lambda is passed through unchanged and is only invoked during this first
        // resolution.
        getKoin().get(T::class, qualifier, parameters)
    }
