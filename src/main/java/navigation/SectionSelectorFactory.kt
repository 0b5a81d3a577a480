package navigation

import androidx.fragment.app.Fragment
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JavaOnlyMap

/** The selector of a section's sub-sections: a React Native screen given the section as its props. */
object SectionSelectorFactory {
    fun create(section: HashMap<String, Any?>): Fragment =
        ReactContainerFragment.create("SubSectionSelector", Arguments.toBundle(JavaOnlyMap.from(section))!!)
}
