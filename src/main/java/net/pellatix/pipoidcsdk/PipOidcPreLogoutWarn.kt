/*
 * Returns whatever needToShowPreLogoutWarn reports about showing the pre-logout warning.
 */
package net.pellatix.pipoidcsdk

private suspend fun PipOidc.preLogoutWarnNeeded() = needToShowPreLogoutWarn()
