/*
 * Defines Koin bindings for the destination common UI. One module fetches the registered
 * AmaliaDestinationCommonUiModule from AmaliaModuleRegistry and exposes its settings. Another
 * builds screen-size calculators and a dimension provider. Both are exported as one list, and
 * nothing is created at start.
 */
package nl.garnolin.mcdpg.amalia.destination.common.ui.di

import nl.garnolin.mcdpg.amalia.common.compose.screensize.DefaultScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.common.compose.screensize.ScreenSizeDimensionCalculator
import nl.garnolin.mcdpg.amalia.common.compose.screensize.ScreenSizeDimensionProvider
import nl.garnolin.mcdpg.amalia.common.compose.screensize.category.ScreenSizeCategoryCalculator
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiModule
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiSettings
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.dsl.module

private val amaliaModule =
    module(createdAtStart = false) {
        single<AmaliaDestinationCommonUiModule> {
            // A null registry result fails with this message, and a wrongly typed entry fails the
            // cast; single keeps the first successful instance.
            checkNotNull(get<AmaliaModuleRegistry>().get(AmaliaDestinationCommonUiModule::class)) {
                "No module registered for ${AmaliaDestinationCommonUiModule::class}"
            } as AmaliaDestinationCommonUiModule
        }
        // As a factory, settings are re-read from the cached module on each request.
        factory<AmaliaDestinationCommonUiSettings> {
            get<AmaliaDestinationCommonUiModule>().settings
        }
    }

private val screenSizeModule =
    module(createdAtStart = false) {
        factory<ScreenSizeCategoryCalculator> { ScreenSizeCategoryCalculator() }
        factory<ScreenSizeDimensionCalculator> { ScreenSizeDimensionCalculator() }
        // Each get() resolves by its parameter type when the provider is created.
        factory<ScreenSizeDimensionProvider> {
            DefaultScreenSizeDimensionProvider(
                get(),
                get(),
                get(),
                get(),
            )
        }
    }

/**
 * Loading this list only works if AmaliaModuleRegistry is also bound in the same Koin application.
 */
val destinationCommonUiModules =
    listOf(
        amaliaModule,
        screenSizeModule,
    )
