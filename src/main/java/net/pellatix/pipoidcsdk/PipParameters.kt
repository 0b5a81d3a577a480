package net.pellatix.pipoidcsdk

object PipParameters {
    /**
     * The parameter used to indicate the app-to-app session ID.
     * @suppress
     */
    internal const val APP_TO_APP_SESSION_ID = "app-to-app-sessionid"

    /**
     * The parameter used to indicate the Android App Set ID.
     * @suppress
     */
    internal const val APP_SET_ID = "app-set-id"

    /**
     * The parameter used to indicate the version of the SDK.
     * @suppress
     */
    internal const val SDK_VERSION = "sdkVersion"

    /**
     * Defines the theme for the customtab/webview.
     */
    const val APPEARANCE = "appearance"

    /**
     * Defines the login type.
     *
     * Valid values for this parameter:
     * - [SdkLoginType.CUSTOM_TAB]
     * - [SdkLoginType.WEBVIEW]
     * - [SdkLoginType.NON_INTERACTIVE]
     * - [SdkLoginType.APP_TO_APP]
     * - [SdkLoginType.CLIENT_CHANGE]
     */
    const val SDK_LOGIN_TYPE = "sdkLoginType"

    /**
     * The parameter carrying the userinfo token.
     * @suppress
     */
    internal const val USERINFO_TOKEN = "userinfoToken"

    /**
     * The KDoc on SDK_LOGIN_TYPE lists these entries by hand and has to match them.
     */
    enum class SdkLoginType {
        WEBVIEW,
        CUSTOM_TAB,
        NON_INTERACTIVE,
        APP_TO_APP,
        CLIENT_CHANGE
    }
}
