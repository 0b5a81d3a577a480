/*
 * Turns an enum class into preview parameters: EnumSet.allOf gathers every constant in declaration
 * order, one preview each.
 */
package nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import java.util.EnumSet
import kotlin.reflect.KClass

internal open class EnumPreviewParameterProvider<T : Enum<T>>(
    kClass: KClass<T>,
) : CollectionPreviewParameterProvider<T>(EnumSet.allOf(kClass.java))
