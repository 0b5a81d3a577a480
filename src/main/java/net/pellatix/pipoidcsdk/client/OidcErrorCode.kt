/*
 * Maps each failure kind to the string code that LoginResult failures and InvalidClientIdException
 * carry. Most codes follow the OIDC-NNN pattern.
 */
package net.pellatix.pipoidcsdk.client

enum class OidcErrorCode(
    val errorCode: String,
) {

    NOT_LOGGED_IN("OIDC-001"),
    INVALID_CLIENT_ID("OIDC-007"),
    VERIFICATION_TOKEN_EXPIRED("OIDC-046"),
    VERIFICATION_TOKEN_INVALID("OIDC-047"),
    DEVICE_FLOW_USER_CODE_EXPIRED("OIDC-051"),
    ACCOUNT_REGISTRATION_NOT_ALLOWED("OIDC-060"),
    /**
     * This is the only entry whose code is a bare lowercase token rather than an OIDC-prefixed
     * code.
     */
    INVALID_GRANT("invalid_grant"),
    TOKEN_EXCHANGE_FAILED("OIDC-995"),
    NO_INTERNET("OIDC-996"),
    ACCESS_DENIED("OIDC-997"),
    DEVICE_FLOW_TOKEN_ACCESS_DENIED("OIDC-998"),
    UNKNOWN_ERROR("OIDC-999"),
}
