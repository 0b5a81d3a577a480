/*
 * Carries a message and an error code, UNKNOWN_ERROR unless another is given.
 */
package net.pellatix.pipoidcsdk.client

data class UnknownOidcException(
        override val message: String,
        val errorCode: OidcErrorCode = OidcErrorCode.UNKNOWN_ERROR
) : Exception(message)
