/*
 * Base FrameLayout that inflates a data-binding layout chosen by the subclass through layout() and
 * holds it as B. The binding is built during construction and then onBindingReady runs, so
 * subclasses set up their views there.
 */
package nl.garnolin.mcdpg.amalia.ui.container

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk

open class BindingContainer<BindingType: ViewDataBinding> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                                                    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inside apply, removeAllViews and addView resolve to this container, which is emptied and
     * given the binding root as its only child.
     */
    val B: BindingType =
        DataBindingUtil.inflate<BindingType>(LayoutInflater.from(context), this.layout(), this, false)
            .apply {
                removeAllViews()
                addView(root)
            }

    init {
        onBindingReady()
    }

    val isRn: Boolean by lazy {
        !AmaliaSdk.isNativeContext
    }

    val isNative: Boolean by lazy {
        !isRn
    }

    /**
     * Runs during the superclass constructor, before subclass fields are initialised. The default
     * throws, so every subclass must override it.
     */
    open fun layout(): Int {
        throw NotImplementedError("Needs to override layout()")
    }

    open fun onBindingReady() {

    }

    fun alert(title: String = "Alert", message: String) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .show()
    }
}
