/*
 * Koin definitions for the platform utility layer, grouped into three modules and exposed as one
 * list to load together. The first module resolves the platform module object from the module
 * registry and hands out its settings. The second builds device, system UI, confirmation, intent
 * routing and log data helpers, passing some of them a qualified coroutine dispatcher. The third
 * exposes the process lifecycle owner and the main looper under qualifiers.
 */
package nl.garnolin.mcdpg.amalia.util.platform.di

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.util.kotlin.di.AmaliaKoinQualifierUtilKotlin
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformSettings
import nl.garnolin.mcdpg.amalia.util.platform.actionconfirmation.AmaliaActionConfirmationDispatcher
import nl.garnolin.mcdpg.amalia.util.platform.device.AmaliaAndroidDeviceSecureIdProvider
import nl.garnolin.mcdpg.amalia.util.platform.device.HardwareInfo
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.BrowserIntentRouter
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.ShareIntentRouter
import nl.garnolin.mcdpg.amalia.util.platform.logging.data.AmaliaDefaultLogDataProvider
import nl.garnolin.mcdpg.amalia.util.platform.logging.data.PlatformLogDataProvider
import nl.garnolin.mcdpg.amalia.util.platform.systemui.SystemUiVisibilityManager
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    // The platform module instance is looked up in the module registry; it must have been registered.
    single<AmaliaUtilPlatformModule> {
        val module = get<AmaliaModuleRegistry>().get(AmaliaUtilPlatformModule::class)
            ?: error("No module registered for ${AmaliaUtilPlatformModule::class}")
        // The cast throws ClassCastException if the registry returns an object of another type for
        // this key.
        module as AmaliaUtilPlatformModule
    }

    // Registered as a factory, so every injection reads the settings property again from the
    // single module instance.
    factory<AmaliaUtilPlatformSettings> {
        get<AmaliaUtilPlatformModule>().settings
    }
}

private val miscModule = module {
    factory { AmaliaAndroidDeviceSecureIdProvider(get()) }
    // Unlike its neighbours, HardwareInfo is a single, so one instance is shared by every
    // consumer.
    single { HardwareInfo(get()) }

    factory {
        SystemUiVisibilityManager(
            get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.mainDispatcher)
        )
    }

    factory {
        AmaliaActionConfirmationDispatcher(
            get(),
            get<CoroutineDispatcher>(AmaliaKoinQualifierUtilKotlin.ioDispatcher)
        )
    }

    factory { ShareIntentRouter() }
    factory { BrowserIntentRouter() }
    factory { PlatformLogDataProvider(get()) }
    factory { AmaliaDefaultLogDataProvider(get()) }
}

private val systemModule = module {
    // Qualified so this process-wide owner is never handed out for an unqualified LifecycleOwner
    // request.
    single<LifecycleOwner>(
        qualifier = AmaliaKoinQualifierUtilPlatform.appProcessLifecyleOwner,
        definition = { ProcessLifecycleOwner.get() }
    )

    single<Looper>(
        qualifier = AmaliaKoinQualifierUtilPlatform.mainLooper,
        definition = { Looper.getMainLooper() }
    )
}

val utilPlatformModules: List<Module> = listOf(
    amaliaModule,
    miscModule,
    systemModule,
)
