/*
 * Declares the app-level contract of context, SharedPrefs, Moshi, and the UI scope and IO context
 * that other modules run coroutine work on. installDependencies sets instance.
 */
package com.pellatix.temptationsdk.di

import android.app.Application
import com.pellatix.temptationsdk.data.SharedPrefs
import com.squareup.moshi.Moshi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

internal interface TemptationDependencies {

    companion object {
        lateinit var instance: TemptationDependencies
    }

    val context: Application
    val sharedPrefs: SharedPrefs
    val moshi: Moshi

    // Scope variables
    val scopeIO: CoroutineContext
    val scopeUI: CoroutineScope
}
