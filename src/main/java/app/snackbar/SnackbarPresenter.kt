/*
 * Turns a SnackbarMessageType into on-screen text with a tap action. showSnackbar maps the type
 * through toSnackbarMessage and resolves its string resource with the container's context. It then
 * hands the text and click callback to SnackbarShower. The presenter joins SnackbarMessageHub as
 * an observer in onCreate and leaves in onDestroy.
 */
package app.snackbar

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class SnackbarPresenter(
    private val container: View,
    private val handleDeeplink: (String) -> Unit
) : DefaultLifecycleObserver {

    private fun showText(stringRes: Int, onTextClick: () -> Unit) {
        val string = container.context.getString(stringRes)
        string.showText(onTextClick)
    }

    private fun String.showText(onTextClick: () -> Unit) {
        SnackbarShower.show(container, this, onTextClick)
    }

    fun showSnackbar(snackbarMessageType: SnackbarMessageType) {
        val message = snackbarMessageType.toSnackbarMessage()

        showText(message.stringRes) {
            // A tap does nothing when the message has no deeplink.
            message.deeplink?.let { deeplink ->
                handleDeeplink(deeplink)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        SnackbarMessageHub.getInstance().addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        SnackbarMessageHub.getInstance().removeObserver(this)
    }
}
