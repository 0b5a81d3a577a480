// Stand-in for the Lorrovia in-app feedback SDK's internal instance (not served): it owns the SDK's
// dependency container, which here holds no definitions, as the stand-in SDK loads no form.
package com.lorrovia.sdk.ubform

import di.ComponentOwner
import di.DiContainer

class LorroviaInternal private constructor() : ComponentOwner {
    override val component: DiContainer = DiContainer(emptyList())

    companion object {
        private val instance = LorroviaInternal()

        /** The SDK's single internal instance. */
        @JvmStatic
        fun b(): LorroviaInternal = instance
    }
}
