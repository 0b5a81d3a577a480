package nl.garnolin.mcdpg.amalia.tracking.dispatcher

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

/**
 * Where the host app adds and removes its tracking observers.
 */
public interface MCDPGTrackingObserverPoolProvider {

    public fun addObserver(observer: MCDPGTrackingObserver)

    public fun removeObserver(observer: MCDPGTrackingObserver)

    public companion object {
        /**
         * The installed SDK's observer pool.
         */
        public fun getInstance(): MCDPGTrackingObserverPoolProvider =
            AmaliaKoinContext.getInstance()
                .requireKoin("Inject koin instances")
                .get<MCDPGTrackingObserverPoolProvider>()
    }
}
