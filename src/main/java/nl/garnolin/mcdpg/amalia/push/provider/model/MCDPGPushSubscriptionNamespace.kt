/*
 * Namespaces a tag subscription can be filed under.
 */
package nl.garnolin.mcdpg.amalia.push.provider.model

public enum class MCDPGPushSubscriptionNamespace {
    Video,
    Audio,
    Games,
}
