/*
 * Wires up the SDK's three dependency modules from one TemptationInitBundle and tears them down
 * again. installDependencies builds TemptationModule first and stores it in
 * TemptationDependencies.instance, because NetworkModule is then handed that instance's scopeIO.
 * ViewEngineModule is built last. installTestDependencies goes through the same path using one
 * scope for both UI and IO work, and cleanDependencies releases each module holder.
 */
package com.pellatix.temptationsdk.di

import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class Dependencies {
    companion object {

        internal fun installDependencies(
            temptationInitBundle: TemptationInitBundle,
            isTesting: Boolean = false,
            scopeUI: CoroutineScope = CoroutineScope(Dispatchers.Main + Job()), // UI context
            scopeIO: CoroutineContext = Dispatchers.IO,
        ) {
            // Place dependencies' modules here
            TemptationDependencies.instance =
                TemptationModule.getInstance(
                    TemptationModule.Args(
                        temptationInitBundle = temptationInitBundle,
                        scopeUI = scopeUI,
                        scopeIO = scopeIO
                    )
                )

            // This must run after the assignment above, because reading
            // TemptationDependencies.instance before it is set throws
            // UninitializedPropertyAccessException.
            NetworkDependencies.instance =
                NetworkModule.getInstance(NetworkModule.Args(
                    temptationInitBundle = temptationInitBundle,
                    isTesting = isTesting,
                    scopeIO = TemptationDependencies.instance.scopeIO
                ))

            ViewEngineDependencies.instance =
                ViewEngineModule.getInstance(ViewEngineModule.Args(
                    temptationInitBundle = temptationInitBundle,
                    isTesting = isTesting
                ))
        }

        /**
         * Each module holder is cleaned in the same order it was installed.
         */
        internal fun cleanDependencies() {
            TemptationModule.cleanInstance()
            NetworkModule.cleanInstance()
            ViewEngineModule.cleanInstance()
        }

        internal fun installTestDependencies(
            temptationInitBundle: TemptationInitBundle = TemptationInitBundle(null, "", ""),
            isTesting: Boolean = true,
            testCoroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main + Job())
        ) {
            // Passing the test scope's own coroutineContext as scopeIO makes network and UI work
            // run in the single scope the test supplies.
            installDependencies(
                temptationInitBundle = temptationInitBundle,
                isTesting = isTesting,
                scopeUI = testCoroutineScope,
                scopeIO = testCoroutineScope.coroutineContext
            )
        }
    }
}
