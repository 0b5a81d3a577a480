package nl.garnolin.mcdpg.amalia.video.ui.view.fonts

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

/**
 * Singleton binding class to get access to [AmaliaVideoUiFontsProvider] without the need
 * for dependency injection.
 */
object AmaliaVideoUiFontsProviderBinding {

    /**
     * Looked up on first read, not at object load; synchronized lazy resolves it only once.
     */
    private val instanceDelegate =
        lazy { AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<AmaliaVideoUiFontsProvider>() }
    /**
     * Every read returns the same cached provider.
     */
    val instance: AmaliaVideoUiFontsProvider get() = instanceDelegate.value
}
