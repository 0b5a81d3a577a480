package com.pellatix.temptationsdk.data.model

/**
 * Preferred template type, with the value used for it in the API.
 */
enum class PreferredTemplateType(val apiValue: String) {
    /**
     * Compare against apiValue, which is lowercase, rather than against the constant name.
     */
    NATIVE("native"),
    HTML("html"),
}
