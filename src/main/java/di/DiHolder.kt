package di

import com.lorrovia.sdk.ubform.LorroviaInternal

object DiHolder {

    private var component: DiContainer? = null


    fun getDiComponent(): DiContainer {
        // Uses LorroviaInternal.b().component whenever no component is set here.
        return component ?: LorroviaInternal.b().component
    }
}
