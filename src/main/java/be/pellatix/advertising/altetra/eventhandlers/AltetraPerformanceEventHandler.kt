/*
 * Builds an Altetra performance event from an event's parameter map and pushes it to the SDK. It
 * needs the site id, origin, type and the SDK's default user id. That user id becomes the single
 * initial identity, tagged cx. If any of these is missing, the event is dropped. The remaining
 * dotted keys become event ids, extra identities or custom parameters.
 */
package be.pellatix.advertising.altetra.eventhandlers

import be.pellatix.advertising.altetra.AltetraPerformanceEventBuilderFactory
import be.pellatix.advertising.userprofile.base.EventHandler
import be.pellatix.advertising.userprofile.base.model.UserProfileEvent
import io.piano.android.altetra.AltetraSdk
import io.piano.android.altetra.model.CustomParameter
import io.piano.android.altetra.model.PerformanceEvent
import io.piano.android.altetra.model.UserIdentity

class AltetraPerformanceEventHandler(
    private val altetraSdk: AltetraSdk,
    private val performanceEventBuilderFactory: AltetraPerformanceEventBuilderFactory = AltetraPerformanceEventBuilderFactory,
) : EventHandler<UserProfileEvent.Performance> {

    private fun extractSiteId(eventData: Map<String, Any?>): String? = (
            eventData["setSiteId"] ?: eventData["siteId"]
            ) as? String

    @Suppress("ComplexMethod")
    override fun handleEvent(event: UserProfileEvent.Performance) {
        val eventData = event.parameters

        val id = extractSiteId(eventData) ?: return
        val origin = (eventData["origin"] ?: return) as String
        val type = (eventData["type"] ?: return) as String
        val defaultUserId = altetraSdk.defaultUserId ?: return
        val identities = mapOf(defaultUserId to "cx")
        val builder = performanceEventBuilderFactory.create(identities, id, origin, type)

        eventData
            .filterKeys { !listOf("origin", "type", "setSiteId", "siteId").contains(it) }
            .forEach {
                val propertyKeys = it.key.split(".")
                val key = propertyKeys[0]
                val value = it.value
                // Unknown first segments are not logged: foo.bar with value 1 becomes
                // CustomParameter(bar, 1), and undotted unknown keys are dropped.
                when (key) {
                    "eventId", "setEventId" -> builder.eventId(value)
                    "addExternalUserId" -> if (propertyKeys.size > 1) builder.addIdentities(
                        UserIdentity(propertyKeys[1], value)
                    )
                    else -> if (propertyKeys.size > 1) builder.addCustomParameters(
                        CustomParameter(propertyKeys[1], value)
                    )
                }
            }
        // No exception is caught here, so a build failure propagates to the caller.
        val performanceEvent = builder.build()
        altetraSdk.pushEvents(performanceEvent)
    }
}
