package menu

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * What React Native tells the main screen's menu: the worlds it registers (MenuModule) and whether
 * the bottom menu slides out or back (NavigationModule).
 */
object MenuEventBus {
    private val menuSubject = PublishSubject.create<MenuEvent>()
    private val bottomMenu = PublishSubject.create<MenuState>()

    fun subject(): Subject<MenuEvent> = menuSubject

    fun bottomMenuSubject(): Subject<MenuState> = bottomMenu
}
