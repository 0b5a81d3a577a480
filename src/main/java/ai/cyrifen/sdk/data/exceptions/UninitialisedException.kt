/*
 * Exception whose message names a property that has not been initialised.
 */
package ai.cyrifen.sdk.data.exceptions

class UninitialisedException(propertyName: String) : Exception("$propertyName has not been initialised")
