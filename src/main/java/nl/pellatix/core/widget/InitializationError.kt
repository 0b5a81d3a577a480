/*
 * An unchecked exception with no message or cause, so only its type carries meaning.
 */
package nl.pellatix.core.widget

class InitializationError : RuntimeException()
