/*
 * Supplies the network dependencies and builds them on first use. httpClient feeds tmsClient
 * together with parser, and tmsClient feeds tmsService, which also receives scopeIO from Args.
 */
package com.pellatix.temptationsdk.di

import com.pellatix.temptationsdk.base.SingletonHolder
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import com.pellatix.temptationsdk.data.network.HttpClient
import com.pellatix.temptationsdk.data.network.TmsClientImpl
import com.pellatix.temptationsdk.data.network.TmsServiceImpl
import com.pellatix.temptationsdk.data.parser.PayWallParser
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

internal class NetworkModule (private val args: Args) : NetworkDependencies {

    companion object: SingletonHolder<NetworkModule, Args>(::NetworkModule)

    override val tmsService by lazy<TmsServiceImpl> {
        TmsServiceImpl(tmsClient, scopeIO)
    }

    override val tmsClient by lazy<TmsClientImpl> {
        TmsClientImpl(httpClient, parser)
    }

    /**
     * This is a getter rather than lazy, so each read builds a new PayWallParser with a freshly
     * built Moshi. tmsClient reads it only once and keeps that parser.
     */
    override val parser : PayWallParser
        get() = PayWallParser(TemptationModule.getInstance(TemptationModule.Args()).moshi)

    // Utils
    override val httpClient: HttpClient by lazy {
        HttpClient(args.temptationInitBundle.apiBaseUrl.toString())
    }
    /**
     * The value is not stored: each read returns args.scopeIO, which installDependencies fills
     * from TemptationDependencies.instance.
     */
    override val scopeIO: CoroutineContext
        get() = args.scopeIO

    class Args (
        // Required for DI using singleton to create and keep needed instances
        val temptationInitBundle: TemptationInitBundle = TemptationInitBundle(null,"",""),
        val isTesting: Boolean = false,
        val scopeIO: CoroutineContext = Dispatchers.IO
    )
}
