/*
 * Draws a 36dp icon button with an 18dp white chat icon, and calls the onChat callback it was
 * built with when tapped.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// chat button
internal class ChatButtonContent(
    private val onChat: () -> Unit
) {

    /**
     * Runs as a composable, so the scope is passed in by whatever layout calls it.
     */
    @Composable
    operator fun invoke(scope: BoxScope) {
        IconButton(
            onClick = onChat,
            modifier = Modifier
                .size(36.dp)
        ) {
            // The icon has no visible text, so contentDescription is the label accessibility
            // services read.
            Icon(
                imageVector = Icons.Default.Chat,
                contentDescription = "Chat with customer",
                tint = Color.White,
                modifier = Modifier.size(18.dp)
            )
        }
    }
}
