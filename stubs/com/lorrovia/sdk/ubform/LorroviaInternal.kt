// Stand-in for the Lorrovia in-app feedback SDK's internal instance (not served): it owns the SDK's
// dependency container, which here holds no definitions, as the stand-in SDK loads no form, and the
// custom variables that the app hands the SDK.
package com.lorrovia.sdk.ubform

import di.ComponentOwner
import di.DiContainer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class LorroviaInternal private constructor() : ComponentOwner {
    override val component: DiContainer = DiContainer(emptyList())
    private val customVariables: ConcurrentMap<String, Any> = ConcurrentHashMap()

    /** The custom variables, as `Lorrovia.customVariables` last set them. */
    fun p(): ConcurrentMap<String, Any> = customVariables

    companion object {
        private val instance = LorroviaInternal()

        /** The SDK's single internal instance. */
        @JvmStatic
        fun b(): LorroviaInternal = instance
    }
}
