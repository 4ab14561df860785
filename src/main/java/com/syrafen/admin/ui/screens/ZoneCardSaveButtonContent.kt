/*
 * Chooses the content of the save button from the saving flag, which ZoneCardSaveAction raises
 * around the update call. The RowScope receiver means it is placed inside a row, such as a
 * button's content.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.ZoneCardSaveButtonContent(saving: androidx.compose.runtime.MutableState<Boolean>) {
    if (saving.value) {
        // A 14 dp white spinner with a 2 dp stroke replaces the 18 dp save icon until saving turns
        // false.
        CircularProgressIndicator(
            modifier    = Modifier.size(14.dp),
            color       = Color.White,
            strokeWidth = 2.dp
        )
    } else {
        Icon(
            imageVector        = Icons.Default.Save,
            contentDescription = null,
            modifier           = Modifier.size(18.dp)
        )
    }
}
