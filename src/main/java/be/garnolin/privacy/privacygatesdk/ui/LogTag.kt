/*
 * The log tag for the privacy gate's UI package.
 */
package be.garnolin.privacy.privacygatesdk.ui

internal const val LOG_TAG = "PRIVACY_GATE_SDK"
