package nl.garnolin.mcdpg.amalia.one.time.model

/**
 * The hints that are shown only once. Each is stored under its constant's name; no hint of the
 * SDK is one-time yet.
 */
public enum class OneTimeKey
