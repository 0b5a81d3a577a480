/*
 * Marks SDK state errors as a distinct IllegalStateException subtype.
 */
package nl.garnolin.mcdpg.amalia.core.exception

class AmaliaIllegalStateException(message: String) : IllegalStateException(message)
