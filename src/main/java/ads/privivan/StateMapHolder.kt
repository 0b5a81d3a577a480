/*
 * Holds an observable Compose map from int keys to booleans, so writes recompose readers.
 */
package ads.privivan

import androidx.compose.runtime.mutableStateMapOf

class StateMapHolder {
    val states = mutableStateMapOf<Int, Boolean>()
}
