/*
 * Inflates a data-binding layout, chosen by the subclass through layout(), into this FrameLayout
 * during construction, then calls the onBindingReady hook, so subclasses get a ready binding in B.
 */
package nl.garnolin.mcdpg.amalia.ads.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk

open class AdBindingContainer<BindingType : ViewDataBinding> : FrameLayout {

    /**
     * This runs while the object is still being constructed, before any subclass field is set, so
     * an override of layout() must not rely on subclass state.
     */
    val B: BindingType = DataBindingUtil.inflate<BindingType>(
        LayoutInflater.from(context),
        layout(),
        this,
        false
    ).apply {
        removeAllViews()
        addView(this.root)
    }

    /**
     * This comes after B, so onBindingReady always sees the inflated binding.
     */
    init {
        onBindingReady()
    }

    val isRn by lazy { AmaliaSdk.isNativeContext.not() }

    val isNative by lazy { isRn.not() }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    open fun layout(): Int {
        throw NotImplementedError("Needs to override layout()")
    }

    open fun onBindingReady() {
    }
}
