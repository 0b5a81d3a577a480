/*
 * Global access point to the view engine and the native-template JSON adapter; reading instance
 * before it is set throws.
 */
package com.pellatix.temptationsdk.di

import com.pellatix.temptationsdk.viewEngine.ViewEngine
import com.pellatix.temptationsdk.viewEngine.model.TemplateJson
import com.squareup.moshi.JsonAdapter

internal interface ViewEngineDependencies {
    companion object {
        /**
         * Set by Dependencies.installDependencies.
         */
        lateinit var instance: ViewEngineDependencies
    }

    val adapter: JsonAdapter<TemplateJson>
    val viewEngine: ViewEngine
}
