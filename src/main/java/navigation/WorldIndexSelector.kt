package navigation

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** The world (main tab) by its index that React Native asks the main screen to show. */
object WorldIndexSelector {
    private val subject = PublishSubject.create<Int>()

    fun subject(): Subject<Int> = subject
}
