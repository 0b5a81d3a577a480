/*
 * Builds its view as a ReactRootView that mounts a named React Native component, with props from
 * the fragment's arguments. It unmounts the component when the view is destroyed. Subclasses can
 * fix the component by overriding componentName instead of going through create.
 */
package navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.facebook.react.ReactRootView
import com.pritefen.MainApplication

/**
 * A native container that shows a React Native screen: the component named in its arguments,
 * started with their props on the application's React instance (as FeedbackActivity does).
 */
open class ReactContainerFragment : Fragment() {

    /**
     * requireArguments throws without arguments, and a missing name becomes an empty string.
     */
    open val componentName: String
        get() = requireArguments().getString(KEY_COMPONENT).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast needs the application to be MainApplication; any other application throws
        // ClassCastException.
        val instanceManager = (requireActivity().application as MainApplication).reactNativeHost.reactInstanceManager
        return ReactRootView(requireContext()).apply {
            // Missing props, as in a subclass created without arguments, start the component with
            // an empty bundle.
            startReactApplication(instanceManager, componentName, arguments?.getBundle(KEY_PROPS) ?: Bundle.EMPTY)
        }
    }

    /**
     * Unmounting before super releases the component while its root view still exists.
     */
    override fun onDestroyView() {
        (view as? ReactRootView)?.unmountReactApplication()
        super.onDestroyView()
    }

    companion object {
        private const val KEY_COMPONENT = "component"
        private const val KEY_PROPS = "props"

        /**
         * The props travel as a nested bundle under their own key, apart from the component name.
         */
        fun create(componentName: String, props: Bundle): ReactContainerFragment =
            ReactContainerFragment().apply { arguments = bundleOf(KEY_COMPONENT to componentName, KEY_PROPS to props) }
    }
}
