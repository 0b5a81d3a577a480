/*
 * Declares the network-layer contract that NetworkModule fulfils, reached through the lateinit
 * instance set by Dependencies.installDependencies. Reading instance before then throws
 * UninitializedPropertyAccessException.
 */
package com.pellatix.temptationsdk.di

import com.pellatix.temptationsdk.data.network.HttpClient
import com.pellatix.temptationsdk.data.network.TmsClient
import com.pellatix.temptationsdk.data.network.TmsService
import com.pellatix.temptationsdk.data.parser.PayWallParser
import kotlin.coroutines.CoroutineContext

internal interface NetworkDependencies {

    companion object {
        lateinit var instance: NetworkDependencies
    }

    val tmsClient: TmsClient
    val tmsService: TmsService
    val parser: PayWallParser

    // Utils
    val httpClient: HttpClient
    val scopeIO: CoroutineContext

}
