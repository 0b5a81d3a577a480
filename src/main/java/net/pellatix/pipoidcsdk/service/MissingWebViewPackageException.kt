package net.pellatix.pipoidcsdk.service

/**
 * Thrown when the device has no WebView package to show the login in.
 */
class MissingWebViewPackageException(message: String) : Exception(message)
