package net.pellatix.pipoidcsdk

object OidcParameters {
    /**
     * Values of the OpenID Connect "prompt" parameter.
     */
    enum class Prompt(val value: String) {
        NONE("none"),
        SELECT_ACCOUNT("select_account")
    }
}
