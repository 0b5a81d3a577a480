package app.navigation

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation

/**
 * Returns the [NavController] associated with this [View].
 */
public fun View.findNavController(): NavController = Navigation.findNavController(this)
