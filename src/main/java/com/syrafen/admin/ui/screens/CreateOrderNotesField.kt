/*
 * Shows a full-width notes field with several lines, bound to a MutableState string the caller
 * owns. Every edit goes back into that state unchanged, which recomposes the field with the new
 * text.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notes
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * It must be called inside a lazy list item because it extends LazyItemScope. Empty text is
 * accepted and stored as it is.
 */
@Composable
internal fun LazyItemScope.CreateOrderNotesField(
    fieldColors: TextFieldColors,
    orderNotes: MutableState<String>
) {
    // minLines = 3 keeps the field at least three lines tall even when it is empty. The icon has
    // no content description, so accessibility services treat it as decorative.
    OutlinedTextField(
        value = orderNotes.value,
        onValueChange = { orderNotes.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("ملاحظات إضافية (اختياري)") },
        placeholder = { Text("تعليمات تسليم، معلم قريب، ملاحظات...") },
        minLines = 3,
        leadingIcon = { Icon(Icons.Default.Notes, contentDescription = null) },
        shape = RoundedCornerShape(12.dp),
        colors = fieldColors
    )
}
