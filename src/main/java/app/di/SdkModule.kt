/*
 * Exposes the AdManager returned by AdManagerAccessor.getManager().
 */
package app.di

import admanager.AdManager
import ads.banner2.AdManagerAccessor

object SdkModule {
    fun provideAppConfig(): AdManager =
        AdManagerAccessor.getManager()
}
