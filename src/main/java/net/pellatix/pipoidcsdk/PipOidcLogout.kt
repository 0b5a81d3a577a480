/*
 * Runs logoutNonInteractive and then passes its result to the given callback.
 */
package net.pellatix.pipoidcsdk

import net.pellatix.pipoidcsdk.service.oidc.LogoutResult

private suspend fun PipOidc.logoutWithCallback(resultCallback: (LogoutResult) -> Unit) {
    val result: LogoutResult = this.logoutNonInteractive()
    resultCallback.invoke(result)
}
