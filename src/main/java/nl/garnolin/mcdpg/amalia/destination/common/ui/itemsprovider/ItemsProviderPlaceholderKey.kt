package nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The lazy-list key of an item that is not loaded yet: its index, so no two placeholders share a
 * key. Parcelable, as lazy-list keys are saved in a Bundle.
 */
@Parcelize
internal data class ItemsProviderPlaceholderKey(val index: Int) : Parcelable
