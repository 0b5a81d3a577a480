/*
 * Turns a page-view event's parameter map into an Altetra page view and pushes it to the SDK. The
 * site id picks the builder from the factory, and each remaining key is split on dots and routed
 * by its first segment to a builder call. The second segment names custom parameters and external
 * user ids. An invalid single value is logged and skipped, while a build failure drops the whole
 * event with an error log.
 */
package be.pellatix.advertising.altetra.eventhandlers

import be.pellatix.advertising.altetra.AltetraPageViewEventBuilderFactory
import be.pellatix.advertising.userprofile.base.EventHandler
import be.pellatix.advertising.userprofile.base.Logger
import be.pellatix.advertising.userprofile.base.model.UserProfileEvent
import io.piano.android.altetra.AltetraSdk
import io.piano.android.altetra.model.CustomParameter
import io.piano.android.altetra.model.ExternalUserId
import io.piano.android.altetra.model.PageViewEvent

class AltetraPageViewEventHandler(
    private val altetraSdk: AltetraSdk,
    private val pageViewEventBuilderFactory: AltetraPageViewEventBuilderFactory = AltetraPageViewEventBuilderFactory,
    private val logger: Logger = Logger
) : EventHandler<UserProfileEvent.PageView> {

    /**
     * setSiteId takes precedence over siteId, and a value that is not a String yields null.
     */
    private fun extractSiteId(eventData: Map<String, Any?>): String? = (
            eventData["setSiteId"] ?: eventData["siteId"]
            ) as? String

    @Suppress("ComplexMethod")
    override fun handleEvent(event: UserProfileEvent.PageView) {
        val eventData = event.parameters

        // Without a usable site id nothing is built or pushed.
        val id = extractSiteId(eventData) ?: return

        val builder = pageViewEventBuilderFactory.create(id)
        eventData
            .filterKeys { !listOf("setSiteId", "siteId", "method").contains(it) }
            .forEach {
                // Example: key addCustomParameter.section with value news yields
                // CustomParameter(section, news); a prefixed key with no dot segment is skipped
                // silently.
                val propertyKeys = it.key.split(".")
                try {
                    val key = propertyKeys[0]
                    val value = it.value
                    when (key) {
                        "eventId", "setEventId" -> builder.eventId(value)
                        "referrer" -> builder.referrer(value)
                        "contentId" -> builder.contentId(value)
                        "setLocation", "url",
                        "location" -> builder.location(value)
                        "addCustomParameter", "addParameter" -> if (propertyKeys.size > 1) builder.addCustomParameters(
                            CustomParameter(propertyKeys[1], value)
                        )
                        "addUserProfileParameter" -> if (propertyKeys.size > 1) builder.addCustomUserParameters(
                            CustomParameter(propertyKeys[1], value)
                        )
                        "isNewUser" -> builder.newUser(value.toBoolean())
                        "addExternalUserId" -> if (propertyKeys.size > 1) builder.addExternalUserIds(
                            ExternalUserId(propertyKeys[1], value)
                        )
                        else -> logger.w("Unknown property $propertyKeys=$value")
                    }
                } catch (e: IllegalArgumentException) {
                    // Only this entry is dropped, and later entries are still applied.
                    logger.e("Invalid parameter found: ${e.message}", e)
                }
            }
        try {
            val pageViewEvent = builder.build()
            altetraSdk.pushEvents(pageViewEvent)
        } catch (e: IllegalStateException) {
            logger.e("Unable to track pageview event, object cannot be built", e)
        }
    }
}
