/*
 * Registers the Amalia engine bridge module with React Native and adds no native views.
 */
package nl.garnolin.mcdpg.amalia.rn.bridge

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class MCDPGAmaliaEnginePackage: ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules = ArrayList<NativeModule>()
        // Each call builds a new module, and each construction calls AmaliaSdk.setRnContext again.
        modules.add(MCDPGAmaliaEngineModule(reactContext))
        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
