package app.events

/**
 * Something that listens on the [EventBus] while it is registered.
 */
interface EventSubscriber
