package start

import android.app.Application
import android.app.Instrumentation
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

/**
 * The part of the host that Robolectric leaves out: Android creates the manifest's content providers
 * (highest initOrder first) after the application's attachBaseContext and before its onCreate, which
 * is how FirebaseInitProvider sets up Firebase before MainApplication reads remote config. Robolectric
 * creates them only when first asked for, after onCreate.
 */
@Implements(Instrumentation::class)
class ProvidersFirstInstrumentation : ShadowInstrumentation() {

    @Implementation
    protected fun callApplicationOnCreate(application: Application) {
        val info = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty().sortedByDescending { it.initOrder }) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
        application.onCreate()
    }
}
