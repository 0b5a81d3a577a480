package be.pellatix.advertising.altetra

import be.pellatix.advertising.altetra.models.AltetraUserIdentifier
import io.piano.android.altetra.model.PerformanceEvent

object AltetraPerformanceEventBuilderFactory {

    fun create(
        userIds: Map<String, String>,
        siteId: String,
        origin: String,
        eventType: String
    ): PerformanceEvent.Builder {
        // The user-id map becomes a new mutable list of Altetra user identities for the builder.
        return PerformanceEvent.Builder(
            siteId,
            origin,
            eventType,
            AltetraUserIdentifier.asUserIdentities(userIds).toMutableList(),
        )
    }
}
