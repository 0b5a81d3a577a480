package com.pellatix.temptationsdk.base

/**
 * Thrown when the library is initialised without its essential params (context, base URL).
 */
class ConfigException(message: String) : Exception(message)
