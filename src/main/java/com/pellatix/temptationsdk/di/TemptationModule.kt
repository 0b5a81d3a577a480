package com.pellatix.temptationsdk.di

import android.app.Application
import com.pellatix.temptationsdk.base.SingletonHolder
import com.pellatix.temptationsdk.data.SharedPrefs
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import com.pellatix.temptationsdk.viewEngine.base.PositionJsonAdapter
import com.pellatix.temptationsdk.viewEngine.base.TemplateJsonAdapter
import com.pellatix.temptationsdk.viewEngine.base.TrackingJsonAdapter
import com.squareup.moshi.Moshi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

internal class TemptationModule constructor(private val args: Args) : TemptationDependencies {

    companion object: SingletonHolder<TemptationModule, Args>(::TemptationModule)

    override val context: Application by lazy {
        args.temptationInitBundle.context
    }

    /**
     * Each read builds a new Moshi with the position, template and tracking adapters. Keep the
     * result if it is used repeatedly.
     */
    override val moshi: Moshi
        get() = Moshi.Builder()
            .add(PositionJsonAdapter())
            .add(TemplateJsonAdapter())
            .add(TrackingJsonAdapter())
            .build()

    override val sharedPrefs: SharedPrefs by lazy {
        SharedPrefs(args.temptationInitBundle.context)
    }

    /**
     * In testing mode, IO work runs in the UI scope's context, on its dispatcher and Job, so tests
     * control both through one scope.
     */
    override val scopeIO: CoroutineContext
        get() = if (args.isTesting) args.scopeUI.coroutineContext else args.scopeIO

    /**
     * The same scope object is returned on every read, so cancelling its Job stops all UI work
     * started from it.
     */
    override val scopeUI: CoroutineScope
        get() = args.scopeUI

    /**
     * @param scopeUI CoroutineScope:       Should be a scope for UI context used for platform related operations.
     * @param scopeIO CoroutineContext:     Should be a context for IO used for blocking network/disk calls
     */
    class Args (
        // Required for DI using singleton to create and keep needed instances
        val temptationInitBundle: TemptationInitBundle = TemptationInitBundle(null,"",""),
        val isTesting: Boolean = false,

        val scopeUI: CoroutineScope = CoroutineScope(Dispatchers.Main + Job()), //UI context
        val scopeIO: CoroutineContext = Dispatchers.IO
    )


}
