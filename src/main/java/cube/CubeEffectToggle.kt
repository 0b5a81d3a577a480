package cube

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/** Whether the world pager turns its pages with the cube effect (on until React Native turns it off). */
object CubeEffectToggle {
    private val subject = BehaviorSubject.createDefault(true)

    val subscription: Observable<Boolean> = subject

    fun subject(): Subject<Boolean> = subject
}
