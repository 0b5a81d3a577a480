/*
 * Turns raw bridge parameters into a user-profile event and hands it to the SDK's events manager.
 * The parameters first become a string map, which is then built into an event. By default the SDK
 * and builders come from the shared init config and builder objects. Illegal-state and
 * illegal-argument exceptions from any step are logged as warnings and the event is dropped, while
 * other exceptions reach the caller.
 */
package be.pellatix.advertising.userprofile

import bridge.Transmitter
import androidx.annotation.Keep
import be.pellatix.advertising.userprofile.base.Logger
import be.pellatix.advertising.userprofile.base.model.UserProfileEvent
import be.pellatix.advertising.userprofile.builder.Builder
import be.pellatix.advertising.userprofile.builder.EventsParameterBuilder
import be.pellatix.advertising.userprofile.builder.UserProfileEventBuilder
import be.pellatix.advertising.userprofile.config.InitConfigHandler

@Keep
open class UserProfileEventsTransmitter @JvmOverloads constructor(
    private val sdk: UserProfileSDK = InitConfigHandler.INSTANCE.userProfileSDK,
    private val userProfileEventBuilder: Builder<Map<String, String>, UserProfileEvent> = UserProfileEventBuilder,
    private val eventsParameterBuilder: Builder<Map<String, Any>, Map<String, String>> = EventsParameterBuilder,
    private val logger: Logger = Logger
) : Transmitter {

    override fun execute(parameters: Map<String, Any>) {
        try {
            val params = eventsParameterBuilder.build(parameters)
            val event = userProfileEventBuilder.build(params)
            sdk.eventsManager.handleEvent(event)
        } catch (e: IllegalStateException) {
            logger.w("Unable to send event: ${e.localizedMessage}")
        } catch (e: IllegalArgumentException) {
            logger.w("Unable to send event: ${e.localizedMessage}")
        }
    }
}
