package events

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/**
 * Tells when React Native has finished loading its world; a subscriber that comes later still hears it.
 */
object WorldLoadedEvents {
    val subject: Subject<Boolean> = BehaviorSubject.create()
}
