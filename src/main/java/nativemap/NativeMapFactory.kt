package nativemap

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

/**
 * Makes the maps that native modules answer React Native with.
 */
object NativeMapFactory {
    fun create(): WritableMap = Arguments.createMap()
}
