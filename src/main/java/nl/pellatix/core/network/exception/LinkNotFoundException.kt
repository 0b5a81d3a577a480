/*
 * An IllegalStateException whose message is prefixed with "Link not found for action: ".
 */
package nl.pellatix.core.network.exception

class LinkNotFoundException(message: String) :
    IllegalStateException("Link not found for action: $message")
