package com.syrafen.admin.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Value-change callback that stores the entered text in [storeName].
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun storeNameChangeListener(
    storeName: MutableState<String>,
): (String) -> Unit = { storeName.value = it }
