package nl.garnolin.mcdpg.amalia.util.platform.viewbinding

import androidx.viewbinding.ViewBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Inflates a [ViewBinding] into a layout with a [ViewGroup] by using its producer lambda [viewBindingProducer].
 * @param viewBindingProducer the producer lambda that generates the required [ViewBinding] by passing the container
 * [ViewGroup] and [LayoutInflater].
 * @return the inflated [ViewBinding]
 */
internal inline fun <reified VB : ViewBinding> ViewGroup.viewBinding(
    viewBindingProducer: (LayoutInflater, ViewGroup, Boolean) -> VB,
): VB {
    // The inflater comes from this group's context, so its theme applies to the inflated views.
    val inflater = LayoutInflater.from(context)

    // Passing true makes the producer attach the inflated root to this group as its parent. The
    // binding is created on every call, not lazily as with the fragment and activity variants.
    return viewBindingProducer(inflater, this, true)
}

/**
 * Attaches a fragment with ViewBinding to a layout by using [viewBindingProducer].
 * This method requires that [Fragment.onDestroyView] is called to call this method's [onReleaseBinding] parameter.
 * <strong>Only call inside property initializers to execute this method lazily.</strong>
 * @param viewBindingProducer a lambda that is invoked when the view binding needs to be initialized, providing a
 * [LayoutInflater].
 * @param onReleaseBinding is the lambda that will be invoked when the [LifecycleOwner] for the View Binding is
 * destroyed (fragment's [Fragment.getViewLifecycleOwner] by default)
 * @return a lazy initializable [ViewBindingLazy] instance.
 */
internal inline fun <reified VB : ViewBinding> Fragment.viewBinding(
    noinline viewBindingProducer: (LayoutInflater) -> VB,
    noinline onReleaseBinding: ((VB) -> Unit)? = null,
): Lazy<VB> = ViewBindingLazy(
    { requireContext() },
    { ViewBindingLifecycle.forLifecycleOwner(viewLifecycleOwner) },
    viewBindingProducer,
    onReleaseBinding,
)

/**
 * Attaches an [AppCompatActivity] with ViewBinding to a layout by using [viewBindingProducer].
 * This method requires that [AppCompatActivity.onDestroy] is called to call this method's [onReleaseBinding] parameter.
 * <strong>Only call inside property initializers to execute this method lazily.</strong>
 * @param viewBindingProducer a lambda that is invoked when the view binding needs to be initialized, providing a
 * [LayoutInflater].
 * @param onReleaseBinding is the lambda that will be invoked when the [LifecycleOwner] for the View Binding is
 * destroyed (this activity's [AppCompatActivity] by default)
 * @return a lazy initializable View Binding's VB instance.
 */
internal inline fun <reified VB : ViewBinding> AppCompatActivity.viewBinding(
    noinline viewBindingProducer: (LayoutInflater) -> VB,
    noinline onReleaseBinding: ((VB) -> Unit)? = null,
): Lazy<VB> = ViewBindingLazy(
    { this },
    { ViewBindingLifecycle.forLifecycleOwner(this) },
    viewBindingProducer,
    onReleaseBinding,
)
