package start

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import com.drasalor.auth.authentication.IdentityManager
import news.NewsServer
import signin.SignInServer
import tms.TmsServer
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.NoWebViewPackageFeatures

/**
 * The program's start with Robolectric as its host (README: "Start"): the manifest's application,
 * then the launcher activity, or -Dstart.activity=CLASS with -Dstart.data=URI (a deep link). Each
 * activity that the shown one starts is followed, up to -Dstart.hops (default 3), each given up to
 * -Dstart.wait seconds (default 20) to start the next; a screen that waits for the reader gets the next
 * text of -Dstart.taps clicked (in the dialog shown over it first), and -Dstart.grant=PERMISSION,... answers permission
 * dialogs ahead. A screen that finishes gives way to the one beneath, as Android's back stack does: that one gets its
 * result and is resumed. What the last screen shows (and a dialog over it) goes to target/start/screen.txt (its texts)
 * and target/start/screen.png.
 * The news backend's stand-in serves each JSON backend's data, -DNAME.data=DIR (default
 * src/test/resources/start/NAME: news, media, games, config); the sign-in server's stand-in signs in a test user
 * and the paywall template server's answers unpaid. A web view's page is fetched and its redirects offered to
 * its client (the login's callback), a page that can't be fetched is left unloaded; each toast shown is told. The JVM
 * has no WebView package: none of its features is offered.
 */
@RunWith(ProgramStart.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ProvidersFirstInstrumentation::class, RelaunchOnceActivity::class, NoWebViewPackageFeatures::class], qualifiers = "w411dp-h891dp")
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
        var next: IntentForResult? = IntentForResult(intent, -1)
        // The back stack: each started activity's controller (which follows it through a recreate) with the request code
        // it was started with, the shown one last.
        val started = ArrayDeque<Pair<ActivityController<out Activity>, Int>>()
        for (hop in 0..Integer.getInteger("start.hops", 3)) {
            val request = next ?: break
            val target = request.intent
            val activityClass = load(target.component!!.className) ?: break
            println("starting: ${activityClass.name} ${target.dataString ?: ""}")
            // As on a device, the screen beneath is paused and stopped (one that finishes is let go).
            started.lastOrNull()?.first?.takeIf { !it.get().isFinishing }?.pause()?.stop()
            // As on a device, an activity that finishes in onCreate is neither started nor resumed
            // (what setup() does after create(): start().postCreate(null).resume().visible()).
            val controller = Robolectric.buildActivity(activityClass, target).create()
            if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
            started.addLast(controller to request.requestCode)
            next = awaitNext(controller)
            while (next == null) {
                val shown = started.last().first.get()
                // A finished screen gives way to the one beneath, and the start goes on there.
                if (shown.isFinishing && started.any { !it.first.get().isFinishing }) {
                    next = awaitNext(back(started))
                    continue
                }
                // A screen that waits for the reader gets the next of -Dstart.taps: its view that shows that text is
                // clicked, in the dialog shown over it first, as a touch goes to the top window.
                val text = taps.removeFirstOrNull() ?: break
                val windows = listOfNotNull(dialog(shown), shown.window.decorView)
                // A view that shows the text but has no clickable ancestor (a preference category's title) is clicked
                // only if no other one does.
                if (windows.none { tap(it, text, unclickable = false) } && windows.none { tap(it, text, unclickable = true) }) {
                    println("no view shows: $text")
                    break
                }
                println("tapping: $text")
                next = awaitNext(started.last().first)
            }
        }
        val activity = started.lastOrNull()?.first?.get() ?: return
        val root = activity.window.decorView
        val out = File("target/start").apply { mkdirs() }
        val dialog = dialog(activity)
        val texts = mutableListOf<String>().also { collectTexts(root, it) }.also { dialog?.let { d -> collectTexts(d, it) } }
        File(out, "screen.txt").writeText("${activity.javaClass.name}\n" + texts.joinToString("\n") + "\n")
        println("screen: ${activity.javaClass.name}\n" + texts.joinToString("\n") { "  $it" })
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // Robolectric lays every window out over the whole display; the dialog's is laid out as its attributes ask
            // (an alert wraps its content and sits where its gravity puts it, a bottom sheet spans the screen) over the
            // dimmed screen, as a device's window manager does.
            dialog?.let { d ->
                val params = d.layoutParams as WindowManager.LayoutParams
                fun spec(size: Int, whole: Int) = View.MeasureSpec.makeMeasureSpec(whole,
                    if (size == ViewGroup.LayoutParams.MATCH_PARENT) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST)
                d.measure(spec(params.width, root.width), spec(params.height, root.height))
                d.layout(0, 0, d.measuredWidth, d.measuredHeight)
                val frame = Rect().also { Gravity.apply(params.gravity, d.measuredWidth, d.measuredHeight, Rect(0, 0, root.width, root.height), it) }
                val canvas = Canvas(bitmap)
                if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
                canvas.translate(frame.left.toFloat(), frame.top.toFloat())
                d.draw(canvas)
            }
            File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("written: ${out.absolutePath}/screen.txt, screen.png")
    }

    /** Runs the shown screen's clock until it starts the next one, or for -Dstart.wait seconds. */
    private fun awaitNext(shown: ActivityController<out Activity>): IntentForResult? {
        val until = System.nanoTime() + Duration.ofSeconds(Integer.getInteger("start.wait", 20).toLong()).toNanos()
        do {
            // The clock runs at the pace of real time, as on a device (a pager's scroll to a tab lasts its 300 ms).
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            for (window in listOfNotNull(dialog(shown.get()), shown.get().window.decorView)) {
                browse(window)
                layOut(window)
            }
            // A toast is on screen for a moment only: each one shown is told.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount()
                println("toast: ${ShadowToast.getTextOfLatestToast()}")
            }
            shadowOf(shown.get()).nextStartedActivityForResult?.takeIf { it.intent.component != null }?.let { return it }
        } while (System.nanoTime() < until)
        return null
    }

    /**
     * Goes back as Android's back stack does: each finished activity on top of [started] hands its result to the one
     * beneath, if that one asked for it (its activity-result callback), and the first one that is not finishing is
     * restarted and resumed.
     */
    private fun back(started: ArrayDeque<Pair<ActivityController<out Activity>, Int>>): ActivityController<out Activity> {
        while (started.last().first.get().isFinishing) {
            val (finished, requestCode) = started.removeLast()
            val result = shadowOf(finished.get())
            if (requestCode >= 0) shadowOf(started.last().first.get()).receiveResult(finished.get().intent, result.resultCode, result.resultIntent)
        }
        println("back to: ${started.last().first.get().javaClass.name}")
        return started.last().first.restart().resume()
    }

    /** The dialog shown over [activity] (a bottom sheet): a window of its own, over the activity's. */
    private fun dialog(activity: Activity): View? {
        fun Context.activity(): Activity? = this as? Activity ?: (this as? ContextWrapper)?.baseContext?.activity()
        return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.context.activity() == activity }?.window?.decorView
    }

    /**
     * Clicks the nearest clickable ancestor (or itself) of the first view that shows [text], or of a Compose node
     * with that text (through the view's accessibility provider, as a screen reader does), passing over those that
     * have none unless [unclickable]; false if none is clicked.
     */
    private fun tap(view: View, text: String, unclickable: Boolean, clickable: View? = null): Boolean {
        if (view.visibility != View.VISIBLE) return false
        val target = if (view.isClickable) view else clickable
        // "@NAME" is the view with that id (a picture shows no text).
        val named = text.startsWith("@") && view.id != View.NO_ID && runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == text.drop(1)
        if ((named || view is TextView && view.text?.toString().equals(text, ignoreCase = true)) && (target != null || unclickable)) {
            // A list's row is clicked as the list does on a touch: as its item (a dialog's choice).
            val list = target as? AdapterView<*>
            val position = list?.getPositionForView(view) ?: AdapterView.INVALID_POSITION
            if (list != null && position != AdapterView.INVALID_POSITION) list.performItemClick(view, position, list.getItemIdAtPosition(position))
            else (target ?: view).performClick()
            return true
        }
        view.accessibilityNodeProvider?.let { provider ->
            fun walk(id: Int, node: AccessibilityNodeInfo?, clickableId: Int?, depth: Int): Boolean {
                if (node == null || depth > 64) return false
                val nearest = if (node.isClickable) id else clickableId
                // A node read as one (a tile whose description reads "TITLE. SUBTITLE") shows each of its sentences.
                val shows = node.isVisibleToUser &&
                    (node.text ?: node.contentDescription)?.split(". ")?.any { it.trim().removeSuffix(".").equals(text, ignoreCase = true) } == true
                if (shows && (nearest != null || unclickable)) {
                    provider.performAction(nearest ?: id, AccessibilityNodeInfo.ACTION_CLICK, null)
                    return true
                }
                for (child in node.childIds()) if (walk(child, provider.createAccessibilityNodeInfo(child), nearest, depth + 1)) return true
                return false
            }
            if (walk(AccessibilityNodeProvider.HOST_VIEW_ID, provider.createAccessibilityNodeInfo(AccessibilityNodeProvider.HOST_VIEW_ID), null, 0)) return true
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) if (tap(view.getChildAt(i), text, unclickable, target)) return true
        return false
    }

    private val browsed = mutableSetOf<String>()
    private var toasts = 0

    /**
     * The browser of the screen's web views (Robolectric's load no page): the page that one loads is fetched, and
     * each redirect offered to its client first (the login's callback link), as a device's web view does.
     */
    @Suppress("DEPRECATION")
    private fun browse(view: View) {
        if (view is WebView) {
            var url = shadowOf(view).lastLoadedUrl
            while (url != null && url.startsWith("http") && browsed.add(url)) {
                val connection = (URL(url).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
                val location = connection.getHeaderField("Location")?.let { URI(url).resolve(it).toString() }
                connection.disconnect()
                if (location == null || shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, location)) break
                url = location
            }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) browse(view.getChildAt(i))
    }

    /**
     * Robolectric draws no frame, and a Compose view lays out what changed (a list's loaded items) when it is drawn:
     * each one lays out its pending changes, as a device's next frame does, before the screen is read or tapped.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun layOut(view: View) {
        if (view is ViewRootForTest && view.hasPendingMeasureOrLayout) view.measureAndLayoutForTest()
        if (view is ViewGroup) for (i in 0 until view.childCount) layOut(view.getChildAt(i))
    }

    @Suppress("UNCHECKED_CAST")
    private fun load(name: String): Class<out Activity>? = try {
        Class.forName(name) as Class<out Activity>
    } catch (missing: ClassNotFoundException) {
        println("missing: $name (not yet in the build)")
        null
    }

    /** The virtual ids of a node's children; a view among them (an AndroidView in Compose) has none: the view walk reaches it. */
    private fun AccessibilityNodeInfo.childIds(): List<Int> = (0 until childCount)
        .map { AccessibilityNodeInfo.getVirtualDescendantId(javaClass.getMethod("getChildId", Int::class.java).invoke(this, it) as Long) }
        .filter { it != AccessibilityNodeProvider.HOST_VIEW_ID }

    /** Texts of views, and of virtual nodes (Compose) through their accessibility providers. */
    private fun collectTexts(view: View, into: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) into += view.text.toString()
        view.accessibilityNodeProvider?.let { provider ->
            fun walk(node: AccessibilityNodeInfo?, depth: Int) {
                if (node == null || depth > 64) return
                // A node that is not shown (a transparent copy that only reserves the text's room) is passed over.
                (node.text ?: node.contentDescription)?.takeIf { it.isNotBlank() && node.isVisibleToUser }?.let { into += it.toString() }
                for (child in node.childIds()) walk(provider.createAccessibilityNodeInfo(child), depth + 1)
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
            /** The data folder of each JSON backend, and the property that holds its address. */
            val BACKENDS = listOf(
                "news" to NewsServer.BASE_URL_PROPERTY,
                "media" to "media.world.baseUrl",
                "games" to "games.baseUrl",
                "config" to "config.baseUrl",
            )
            /** The backends whose address is a host, without the "/" of a base URL. */
            val HOSTS = setOf("media", "games")
            /** The user whose browser session the sign-in server has signed in. */
            const val TEST_USER = "lezer@mail.example"

            fun standIn(testClass: Class<*>) {
                // As Android does, a bound service of the app's own manifest is created and hands over its binder.
                System.setProperty("robolectric.bindRealServices", "true")
                // Each JSON backend's stand-in serves its data folder (-DNAME.data=DIR, default src/test/resources/start/NAME)
                // and puts its address in the property that the app reads.
                for ((name, property) in BACKENDS) {
                    val data = File(System.getProperty("$name.data") ?: "src/test/resources/start/$name")
                    if (!data.isDirectory) continue
                    val server = NewsServer(data, property).start()
                    // The media SDK's clients append paths that start with "/" to a host without one.
                    if (name in HOSTS) System.setProperty(property, server.baseUrl.removeSuffix("/"))
                    println("$name backend: ${System.getProperty(property)} serves $data")
                }
                val signIn = SignInServer().start().apply { signedInEmail = TEST_USER }
                System.setProperty(IdentityManager.LOGIN_BASE_URL_SETTING, signIn.baseUrl)
                println("sign-in server: ${signIn.baseUrl} signs in $TEST_USER")
                System.setProperty("paywall.baseUrl", TmsServer().baseUrl)
                println("paywall template server: ${System.getProperty("paywall.baseUrl")} answers unpaid")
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
