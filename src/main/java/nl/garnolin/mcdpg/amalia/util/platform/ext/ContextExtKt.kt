/*
 * Walks ContextWrapper chains to reach the hosting activity, resolves themed colors, and finds the
 * app's launcher activity class.
 */
package nl.garnolin.mcdpg.amalia.util.platform.ext

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.annotation.AttrRes
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY
import androidx.appcompat.app.AppCompatActivity

@RestrictTo(LIBRARY)
public fun Context?.activity(): AppCompatActivity? {
    var context = this
    // Unwraps base contexts until an AppCompatActivity or a non-wrapper is reached; null input or
    // a chain without one yields null.
    while (context is ContextWrapper && context !is AppCompatActivity) {
        context = context.baseContext
    }
    return context as? AppCompatActivity
}

@RestrictTo(LIBRARY)
public fun Context.getColorFromAttr(
    @AttrRes attrColor: Int
): Int {
    val typedArray = theme.obtainStyledAttributes(intArrayOf(attrColor))
    // Returns 0 when the theme has no color for the attribute; the array is recycled before
    // returning.
    val color = typedArray.getColor(0, 0)
    typedArray.recycle()
    return color
}

@RestrictTo(LIBRARY)
public fun Context.getLauncherClass(): Class<*>? = try {
    packageManager.getLaunchIntentForPackage(applicationContext.packageName)
        ?.component?.className?.let { Class.forName(it) }
} catch (exception: Exception) {
    // Any failure, such as the class not loading, gives null instead of an exception.
    null
}

@RestrictTo(LIBRARY)
public fun Context.getLauncherIntent(): Intent? = this.getLauncherClass()?.let { Intent(this, it) }

@RestrictTo(LIBRARY)
public fun Context.requireComponentActivity(): ComponentActivity {
    var context: Context = this
    // Unlike activity(), this fails with IllegalStateException when the chain ends before a
    // ComponentActivity.
    while (context !is ComponentActivity) {
        context = if (context is ContextWrapper) {
            context.baseContext
        } else {
            error("No ComponentActivity found")
        }
    }
    return context
}
