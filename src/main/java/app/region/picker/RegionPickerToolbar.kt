package app.region.picker

import androidx.compose.material.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

@Composable
fun RegionPickerToolbar(onCloseButtonPressed: () -> Unit) {
    // Title and back-button content come from the shared RegionPickerToolbarComposables instance;
    // this function only supplies the close callback and background colour.
    TopAppBar(
        title = RegionPickerToolbarComposables.instance.getToolbarTitleLambda(),
        navigationIcon = {
            IconButton(
                onClick = { onCloseButtonPressed.invoke() },
                content = RegionPickerToolbarComposables.instance.getToolbarBackButtonLambda()
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(
            R.color.background_primary)))
}
