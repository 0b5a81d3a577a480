/*
 * Exception that carries a message and an error code, which defaults to INVALID_CLIENT_ID.
 */
package net.pellatix.pipoidcsdk.client

data class InvalidClientIdException(
    override val message: String,
    val errorCode: OidcErrorCode = OidcErrorCode.INVALID_CLIENT_ID,
) : Exception(message)
