package navigation

/** The React Native rating modal, in a native container that the feedback screen closes. */
class RatingModalContainerFragment : ReactContainerFragment() {
    override val componentName: String get() = "RatingModal"
}
