package testutil

import android.app.Application
import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import com.google.firebase.FirebaseApp
import org.robolectric.Shadows.shadowOf

/**
 * Sets up Firebase under the plain test application, as FirebaseInitProvider does on a device, and gives
 * Firebase Sessions' lifecycle service a binder (as ProvidersFirstInstrumentation does): without one, the
 * session events of the test's activities fail on a Firebase thread, whose crash handler ends the JVM.
 */
fun initializeFirebase(application: Application) {
    shadowOf(application).setComponentNameAndServiceForBindService(
        ComponentName(application, "com.google.firebase.sessions.SessionLifecycleService"),
        Messenger(Handler(Looper.getMainLooper())).binder
    )
    FirebaseApp.initializeApp(application)
}
