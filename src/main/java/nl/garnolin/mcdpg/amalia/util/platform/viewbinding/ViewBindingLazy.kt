package nl.garnolin.mcdpg.amalia.util.platform.viewbinding

import androidx.viewbinding.ViewBinding
import android.content.Context
import android.view.LayoutInflater

/**
 * Class that is lazy initializable to access its view binding object.
 * @param contextProducer the lambda that provides the [Context] to initialize the view binding
 * @param lifecycleProducer the lambda that provides the [ViewBindingLifecycle] instance for recycling view binding
 * @param viewBindingProducer the lambda that initializes the view binding producing the [VB] object
 * @param onReleaseBinding is the lambda that will be invoked when the [ViewBindingLifecycle] for the View Binding is
 * destroyed
 */
internal class ViewBindingLazy<VB : ViewBinding>(
    private val contextProducer: () -> Context,
    private val lifecycleProducer: () -> ViewBindingLifecycle,
    private val viewBindingProducer: (LayoutInflater) -> VB,
    private val onReleaseBinding: ((VB) -> Unit)?,
) : Lazy<VB> {
    /**
     * Null before first access and again after the lifecycle is destroyed; the next access then
     * inflates a new binding.
     */
    private var binding: VB? = null

    private fun createViewBinding(): VB {
        // instantiate the View Binding object only by calling this method's lambda variable value
        val binding = viewBindingProducer(LayoutInflater.from(contextProducer()))
        this.binding = binding
        // The lifecycle is asked for on each creation, so a fragment's binding follows the view
        // lifecycle current at that time.
        lifecycleProducer().addOnDestroyListener {
            // Release receives the binding captured at creation, not the field.
            onReleaseBinding?.invoke(binding)
            this.binding = null
        }
        return binding
    }

    /**
     * Goes back to false after destroy.
     */
    override fun isInitialized() = binding != null

    override val value: VB
        get() = binding ?: createViewBinding()
}
