/*
 * Draws an 18 dp orange icon that shows a close mark while isEditing is true and a pencil
 * otherwise. Reading the state here makes the icon redraw when ZoneCardToggleEditing flips the
 * flag. The icon has no accessibility description.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrafen.admin.ui.theme.adminOrange

@Composable
internal fun ZoneCardEditIcon(isEditing: androidx.compose.runtime.MutableState<Boolean>) {
    Icon(
        imageVector = if (isEditing.value) Icons.Default.Close else Icons.Default.Edit,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = adminOrange
    )
}
