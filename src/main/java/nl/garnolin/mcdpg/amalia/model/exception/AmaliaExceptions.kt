/*
 * Re-exports the core exception types under this package through type aliases, so code here names
 * them without importing the core package.
 */
package nl.garnolin.mcdpg.amalia.model.exception

/*
 * The SDK's exceptions stand in nl.garnolin.mcdpg.amalia.core.exception; the modern modules name
 * them from this package.
 */

public typealias AmaliaException = nl.garnolin.mcdpg.amalia.core.exception.AmaliaException

/**
 * An alias is the very same class, so a catch or an is-check written against either name matches
 * both.
 */
public typealias AmaliaIllegalStateException = nl.garnolin.mcdpg.amalia.core.exception.AmaliaIllegalStateException

public typealias HumanReadableErrorMessage = nl.garnolin.mcdpg.amalia.core.exception.HumanReadableErrorMessage

public typealias AmaliaVideoNoStreamsException = nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoNoStreamsException

public typealias AmaliaAudioApiException = nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioApiException

public typealias AmaliaAudioNoStreamsException = nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioNoStreamsException

public typealias AmaliaAudioInvalidUrlSourceException = nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioInvalidUrlSourceException
