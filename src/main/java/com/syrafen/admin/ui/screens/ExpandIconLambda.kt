/*
 * Renders a chevron icon whose direction follows the expanded state passed in, tinted with
 * adminMuted and left without a content description.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.syrafen.admin.ui.theme.adminMuted

internal class ExpandIconLambda(
    private val expanded: androidx.compose.runtime.MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = if (readExpanded(expanded)) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
            contentDescription = null,
            tint = adminMuted
        )
    }
}
