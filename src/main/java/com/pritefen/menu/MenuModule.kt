/*
 * Passes menu data from JavaScript to native code. registerWorld turns a world's settings map into
 * a WorldMenuItem and sends it on the shared menu event subject. updateMenuItemColor stores a hex
 * color in a companion field and applies it to the current MainActivity on the UI thread.
 */
package com.pritefen.menu

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.pritefen.MainActivity
import menu.MenuEvent
import menu.MenuEventBus
import menu.WorldMenuItem
import io.reactivex.subjects.Subject

class MenuModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    private val menuSubject: Subject<MenuEvent> =
        MenuEventBus.subject()

    override fun getName(): String {
        return "MenuModule"
    }

    @ReactMethod
    fun registerWorld(index: Int, worldSettings: ReadableMap) {
        val settingsMap: HashMap<String, Any> = worldSettings.toHashMap()
        // A missing or non-string name or uri becomes an empty string, so the item is still built
        // and sent.
        val name = settingsMap["name"] as? String ?: ""
        val uri = settingsMap["uri"] as? String ?: ""

        val worldItem = WorldMenuItem(index, name, uri, settingsMap)
        menuSubject.onNext(MenuEvent(2, worldItem))
    }

    @ReactMethod
    fun updateMenuItemColor(hexColor: String) {
        // The color is stored before the activity check, so getMenuHexColor returns it even when
        // no MainActivity is in front.
        menuHexColor = hexColor
        
        val activity = reactContext.currentActivity
        if (activity is MainActivity) {
            activity.runOnUiThread {
                activity.setMenuItemColor(hexColor)
            }
        }
    }

    companion object {
        private var menuHexColor: String? = null

        fun getMenuHexColor(): String? = menuHexColor
    }
}
