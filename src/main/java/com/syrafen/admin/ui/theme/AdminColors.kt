package com.syrafen.admin.ui.theme

// The screens name the colours in lower case; these are the same colours
// (in a file of their own, since their getters would clash with those of Theme.kt).
val adminOrange = AdminOrange
val adminNavy   = AdminNavy
val adminGreen  = AdminGreen
val adminRed    = AdminRed
val adminYellow = AdminAmber
val adminBlue   = AdminBlue
val adminBg     = AdminBg
val adminMuted  = AdminMuted
