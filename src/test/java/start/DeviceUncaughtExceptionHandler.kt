package start

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * The part of the host that the JVM leaves out: Android's runtime always has a default handler for a
 * thread's uncaught exception, and Crashlytics hands each one on to it; with none (as on the JVM)
 * Crashlytics ends the process with System.exit(1), which ends the whole test fork. This one prints
 * the exception with the test that was running, so that the fault shows in the build's output.
 */
class DeviceUncaughtExceptionHandler : RunListener() {

    @Volatile private var running: String = "(before the first test)"

    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("UNCAUGHT in thread ${thread.name} while $running ran:")
            error.printStackTrace()
        }
    }

    override fun testStarted(description: Description) {
        running = description.displayName
    }
}
