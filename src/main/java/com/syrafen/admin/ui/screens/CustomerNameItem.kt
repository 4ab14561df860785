/*
 * Draws the customer-data section heading and the customer name field as one lazy list item. The
 * field reads its text from the caller's MutableState and writes every edit straight back to it.
 * Field colors are passed in, so styling stays in the caller.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrafen.admin.ui.theme.adminNavy

/**
 * Customer name field item for [CreateOrderTab].
 */
@Composable
internal fun LazyItemScope.CustomerNameItem(
    fieldColors: TextFieldColors,
    customerName: MutableState<String>,
) {
    // The heading belongs to this item rather than being its own list entry, so moving or removing
    // the name item moves the heading with it.
    Text("بيانات العميل", color = adminNavy, fontSize = 14.sp, fontWeight = FontWeight.Black)
    // This adds a 4dp gap between the heading and the field below it.
    Spacer(Modifier.height(4.dp))
    // Each keystroke replaces customerName.value with the full text, untrimmed, so leading and
    // trailing spaces reach the caller.
    OutlinedTextField(
        value = customerName.value,
        onValueChange = { customerName.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("اسم العميل *") },
        leadingIcon = { Icon(Icons.Filled.Person, contentDescription = null) },
        shape = RoundedCornerShape(12.dp),
        colors = fieldColors,
    )
}
