package nl.garnolin.mcdpg.amalia.messaging.handler

import nl.garnolin.mcdpg.amalia.messaging.message.MCDPGPlatformMessage

/**
 * Receives the messages that the SDK's features want the host app to show (a snackbar, a toast);
 * the host app hands its handler to AmaliaMessagingModule.
 */
public interface MCDPGPlatformMessageHandler {
    public fun onMessage(message: MCDPGPlatformMessage)
}
