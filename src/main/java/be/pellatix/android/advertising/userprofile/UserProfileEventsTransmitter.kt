/*
 * Adapts the bridge Transmitter interface by handing each parameter map unchanged to a wrapped
 * transmitter from another package, which is created by default when none is passed.
 */
package be.pellatix.android.advertising.userprofile

import bridge.Transmitter

import androidx.annotation.Keep

@Keep
public open class UserProfileEventsTransmitter(
    private val userProfileEventsTransmitter: be.pellatix.advertising.userprofile.UserProfileEventsTransmitter = be.pellatix.advertising.userprofile.UserProfileEventsTransmitter()
) : Transmitter {

    override fun execute(parameters: Map<String, Any>) {
        userProfileEventsTransmitter.execute(parameters)
    }
}
