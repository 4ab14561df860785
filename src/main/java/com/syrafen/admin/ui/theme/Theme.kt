/*
 * Defines the admin palette as top-level colors and wraps content in a light Material 3 theme
 * built from four of them.
 */
package com.syrafen.admin.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Orange = primary
// Navy   = secondary

val AdminOrange = Color(0xFFFF6B35)
val AdminNavy   = Color(0xFF1A1A2E)
/**
 * These and AdminMuted stay outside the scheme, so screens must reference them directly.
 */
val AdminGreen  = Color(0xFF22C55E)
val AdminRed    = Color(0xFFEF4444)
val AdminAmber  = Color(0xFFF59E0B)
val AdminBlue   = Color(0xFF3B82F6)
val AdminBg     = Color(0xFFF9F6F0)
val AdminCard   = Color.White
val AdminMuted  = Color(0xFF888888)

@Composable
fun SonicAdminTheme(content: @Composable () -> Unit) {
    // Only primary, secondary, background and surface are set, and other roles keep
    // lightColorScheme defaults.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary   = AdminOrange,
            secondary = AdminNavy,
            background = AdminBg,
            surface   = AdminCard
        ),
        content = content
    )
}
