/*
 * Renders a labelled switch row in the app's colours and reports each user toggle to the caller.
 * The switch keeps its own remembered state, so it flips at once, while onChange only signals that
 * a toggle happened and does not pass the new value.
 */
package app.article.selritia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle

import com.pritefen.R

@Composable
fun SelriTiaToggle(
    label: String,
    checked: Boolean,
    onChange: () -> Unit
) {

    // Colours are read from resources on each composition. The unchecked thumb uses primary15
    // while both tracks stay white, so only the thumb shows the state.
    val primary = colorResource(R.color.primary)
    val primary15 = colorResource(R.color.primary15)
    val white = colorResource(R.color.white)
    // Create a mutable state to hold the current value of the Switch.
    val checkedState = remember { mutableStateOf(checked) }

    // SpaceBetween only spreads leftover width when the Row is given more width than its children
    // need.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Switch(
            checked = checkedState.value,  // Bind the current state to the Switch
            onCheckedChange = { newValue ->
                checkedState.value = newValue  // Update the state when the switch is toggled
                onChange()  // Trigger the onChange callback
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = primary,
                checkedTrackColor = white,
                uncheckedThumbColor = primary15,
                uncheckedTrackColor = white
            )
        )
        // Padding on an empty Spacer applies to every side, so the switch and label end up 20dp
        // apart (10dp + 10dp).
        Spacer(Modifier.padding(10.dp))
        Text(
            text = label,
            style = TextStyle(
                color = colorResource(
                    R.color.black
                )
            )
        )
    }
}
