/*
 * Checks a TemptationInitBundle with validateAllEssentialParams and returns that Boolean. A false
 * result is handled in one of three ways: throwing ConfigException, or logging a
 * CONFIGURATION_ERROR through LogDog and reporting it to either a ResolveDelegate or a
 * GetIdsDelegate. Callers can use the returned value to stop before using an incomplete bundle.
 */
package com.pellatix.temptationsdk.base

import com.pellatix.temptationsdk.Temptation
import com.pellatix.temptationsdk.base.log.LogDog
import com.pellatix.temptationsdk.base.log.LogDogLevel
import com.pellatix.temptationsdk.data.model.SdkErrorType
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import com.pellatix.temptationsdk.domain.GetIdsDelegate
import com.pellatix.temptationsdk.domain.ResolveDelegate

import kotlinx.coroutines.launch

/**
 * Returns true when the bundle is valid; on false the throw happens inside also, so false never
 * reaches the caller.
 */
@Throws(ConfigException::class)
internal fun ensureAllParamsExistAndIfNotThrowConfigException(
    errorMessage: String,
    temptationInitBundle: TemptationInitBundle
) =
    temptationInitBundle.validateAllEssentialParams().also {
        if (!it) {
            throw ConfigException(errorMessage)
        }
    }

internal fun Temptation.ensureAllParamsExistAndIfNotCallError(
    resolveDelegate: ResolveDelegate,
    errorMessage: String,
    temptationInitBundle: TemptationInitBundle
) =
    temptationInitBundle.validateAllEssentialParams().also {
        if (!it) {
            // Logging and the delegate call run in a coroutine on scopeUI, so false is returned
            // before they happen.
            scopeUI.launch {
                val logger = LogDog.logger
                // Logs only when a logger is set and either delegate or console logging is
                // enabled; the delegate error is sent regardless.
                if (logger != null && (LogDog.shouldLogToDelegate || LogDog.shouldLogToConsole)) {
                    LogDog.log(
                        logger,
                        "Temptation",
                        "$errorMessage: ${SdkErrorType.CONFIGURATION_ERROR}",
                        null,
                        LogDogLevel.Error
                    )
                }
                resolveDelegate.error(
                    SdkErrorType.CONFIGURATION_ERROR,
                    Exception("missing configuration param")
                )
            }
        }
    }

internal fun ensureAllParamsExistAndIfNotCallError(
    resolveDelegate: GetIdsDelegate,
    errorMessage: String,
    temptationInitBundle: TemptationInitBundle
) =
    temptationInitBundle.validateAllEssentialParams().also {
        if (!it) {
            val logger = LogDog.logger
            if (logger != null && (LogDog.shouldLogToDelegate || LogDog.shouldLogToConsole)) {
                LogDog.log(
                    logger,
                    "Temptation",
                    "$errorMessage: ${SdkErrorType.CONFIGURATION_ERROR}",
                    null,
                    LogDogLevel.Error
                )
            }
            // Unlike the ResolveDelegate variant, this runs on the calling thread and passes a
            // plain message instead of an Exception.
            resolveDelegate.error(
                SdkErrorType.CONFIGURATION_ERROR,
                "missing configuration param"
            )
        }
    }
