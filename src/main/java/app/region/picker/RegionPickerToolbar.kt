/*
 * Top app bar for the region picker with a background_primary container. Its title and back-button
 * content come from shared lambdas in RegionPickerToolbarComposables.
 */
package app.region.picker

import androidx.compose.material.IconButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegionPickerToolbar(onCloseButtonPressed: () -> Unit) {
    // Pressing the navigation button only invokes onCloseButtonPressed; closing the screen is left
    // to that callback.
    TopAppBar(
        title = RegionPickerToolbarComposables.toolbarTitleLambda,
        navigationIcon = {
            IconButton(
                onClick = { onCloseButtonPressed.invoke() },
                content = RegionPickerToolbarComposables.toolbarBackButtonLambda
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(
            R.color.background_primary)))
}
