/*
 * Shows the customer address entry as an outlined text field in a lazy list item. The field is
 * bound both ways to the caller's MutableState: it displays the current value, and each edit
 * writes the whole new text back. Colors come from the caller so the field matches its sibling
 * fields.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.CustomerAddressItem(
    fieldColors: TextFieldColors,
    customerAddress: MutableState<String>,
) {
    // minLines = 2 keeps the field at least two lines tall, and with no maxLines it grows as text
    // is added. The asterisk in the label is only a visual mark, since nothing here checks that
    // the field is filled.
    OutlinedTextField(
        value = customerAddress.value,
        onValueChange = { customerAddress.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("العنوان *") },
        leadingIcon = { Icon(Icons.Filled.LocationOn, contentDescription = null) },
        minLines = 2,
        shape = RoundedCornerShape(12.dp),
        colors = fieldColors,
    )
}
