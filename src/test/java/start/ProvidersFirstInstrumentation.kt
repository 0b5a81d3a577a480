package start

import android.app.Application
import android.app.Instrumentation
import android.content.ComponentName
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

/**
 * The part of the host that Robolectric leaves out: Android creates the manifest's content providers
 * (highest initOrder first) after the application's attachBaseContext and before its onCreate, which
 * is how FirebaseInitProvider sets up Firebase before MainApplication reads remote config. Robolectric
 * creates them only when first asked for, after onCreate. A bound service's connection gets a binder on
 * Android and none from Robolectric: Firebase Sessions' lifecycle service gets a Messenger that drops its
 * session events (sent to no binder, they fail on a Firebase thread, whose crash handler ends the JVM).
 */
@Implements(Instrumentation::class)
class ProvidersFirstInstrumentation : ShadowInstrumentation() {

    @Implementation
    protected fun callApplicationOnCreate(application: Application) {
        // Before the providers: Firebase, which they start, binds the service from a thread of its own.
        shadowOf(application).setComponentNameAndServiceForBindService(
            ComponentName(application, "com.google.firebase.sessions.SessionLifecycleService"),
            Messenger(Handler(Looper.getMainLooper())).binder
        )
        val info = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS)
        for (provider in info.providers.orEmpty().sortedByDescending { it.initOrder }) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
        application.onCreate()
    }
}
