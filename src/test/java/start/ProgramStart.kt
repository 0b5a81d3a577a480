package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import news.NewsServer
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The program's start with Robolectric as its host (README: "Start"): the manifest's application,
 * then the launcher activity, or -Dstart.activity=CLASS with -Dstart.data=URI (a deep link). Each
 * activity that the shown one starts is followed, up to -Dstart.hops (default 3), each given up to
 * -Dstart.wait seconds (default 20) to start the next; a screen that waits for the reader gets the next
 * text of -Dstart.taps clicked, and -Dstart.grant=PERMISSION,... answers permission dialogs ahead. What the last
 * screen shows goes to target/start/screen.txt (its texts) and target/start/screen.png. The news
 * backend's stand-in serves -Dnews.data=DIR (default src/test/resources/start/news).
 */
@RunWith(ProgramStart.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ProvidersFirstInstrumentation::class])
class ProgramStart {

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("application: ${context.javaClass.name}")
        val intent = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
            ?.let { Intent().setClassName(context, it) }
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("the manifest names no launcher activity")
        System.getProperty("start.data")?.takeIf { it.isNotBlank() }?.let {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(it)
        }
        // As on a device, frames come at the display's pace (60 a second of the clock), not at once: a splash
        // screen held on screen skips its frames while it waits.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val taps = ArrayDeque(System.getProperty("start.taps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() })
        // The reader's answers to the system's permission dialogs, given ahead (-Dstart.grant=PERMISSION,...).
        System.getProperty("start.grant")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
            ?.let { shadowOf(context).grantPermissions(*it.toTypedArray()) }
        var next: Intent? = intent
        var shown: Activity? = null
        for (hop in 0..Integer.getInteger("start.hops", 3)) {
            val target = next ?: break
            val activityClass = load(target.component!!.className) ?: break
            println("starting: ${activityClass.name} ${target.dataString ?: ""}")
            // As on a device, an activity that finishes in onCreate is neither started nor resumed
            // (what setup() does after create(): start().postCreate(null).resume().visible()).
            val controller = Robolectric.buildActivity(activityClass, target).create()
            if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
            shown = controller.get()
            next = awaitNext(shown)
            // A screen that waits for the reader gets the next of -Dstart.taps: its view that shows that text is clicked.
            while (next == null && taps.isNotEmpty()) {
                val text = taps.removeFirst()
                val view = findByText(shown.window.decorView, text) ?: break.also { println("no view shows: $text") }
                println("tapping: $text")
                view.performClick()
                next = awaitNext(shown)
            }
        }
        val activity = shown ?: return
        val root = activity.window.decorView
        val out = File("target/start").apply { mkdirs() }
        val texts = mutableListOf<String>().also { collectTexts(root, it) }
        File(out, "screen.txt").writeText("${activity.javaClass.name}\n" + texts.joinToString("\n") + "\n")
        println("screen: ${activity.javaClass.name}\n" + texts.joinToString("\n") { "  $it" })
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("written: ${out.absolutePath}/screen.txt, screen.png")
    }

    /** Runs the shown screen's clock until it starts the next one, or for -Dstart.wait seconds of real time. */
    private fun awaitNext(shown: Activity): Intent? {
        val until = System.nanoTime() + Duration.ofSeconds(Integer.getInteger("start.wait", 20).toLong()).toNanos()
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shadowOf(shown).nextStartedActivity?.takeIf { it.component != null }?.let { return it }
        } while (System.nanoTime() < until)
        return null
    }

    private fun findByText(view: View, text: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text?.toString().equals(text, ignoreCase = true)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findByText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    private fun load(name: String): Class<out Activity>? = try {
        Class.forName(name) as Class<out Activity>
    } catch (missing: ClassNotFoundException) {
        println("missing: $name (not yet in the build)")
        null
    }

    /** Texts of views, and of virtual nodes (Compose) through their accessibility providers. */
    private fun collectTexts(view: View, into: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) into += view.text.toString()
        view.accessibilityNodeProvider?.let { provider ->
            fun walk(node: AccessibilityNodeInfo?, depth: Int) {
                if (node == null || depth > 64) return
                (node.text ?: node.contentDescription)?.takeIf { it.isNotBlank() }?.let { into += it.toString() }
                for (i in 0 until node.childCount) {
                    val id = node.javaClass.getMethod("getChildId", Int::class.java).invoke(node, i) as Long
                    walk(provider.createAccessibilityNodeInfo(AccessibilityNodeInfo.getVirtualDescendantId(id)), depth + 1)
                }
            }
            walk(provider.createAccessibilityNodeInfo(AccessibilityNodeProvider.HOST_VIEW_ID), 0)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
    }

    /**
     * Runs the manifest's application (the other tests run a plain one: src/test/resources/robolectric.properties);
     * while its class is not in the build, names it and runs a plain one, through a package-level
     * robolectric.properties that only this runner writes.
     */
    class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass.also { standIn(it) }) {
        private companion object {
            fun standIn(testClass: Class<*>) {
                // As Android does, a bound service of the app's own manifest is created and hands over its binder.
                System.setProperty("robolectric.bindRealServices", "true")
                val news = File(System.getProperty("news.data") ?: "src/test/resources/start/news")
                if (news.isDirectory) println("news backend: ${NewsServer(news).start().baseUrl} serves $news")
                val classes = File(testClass.protectionDomain.codeSource.location.toURI())
                val properties = File(classes, "start/robolectric.properties").apply { delete() }
                val manifest = File(classes.parentFile, "AndroidManifest.xml").readText()
                val name = Regex("<application[^>]*?android:name=\"([^\"]+)\"").find(manifest)?.groupValues?.get(1)
                if (name == null) return
                if (runCatching { Class.forName(name) }.isSuccess) return properties.writeText("application=$name\n")
                println("missing: $name (not yet in the build): a plain application stands in")
                properties.writeText("application=${Placeholder::class.java.name}\n")
            }
        }
    }

    /** The plain application that stands in while the manifest's is missing. */
    class Placeholder : android.app.Application()
}
