/*
 * Renders the customer phone number entry as an outlined text field in a lazy list item. The field
 * is bound both ways to the caller's MutableState and asks for a phone-style soft keyboard. Colors
 * are supplied by the caller.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.CustomerPhoneItem(
    fieldColors: TextFieldColors,
    customerPhone: MutableState<String>,
) {
    // KeyboardType.Phone only changes which soft keyboard is offered. onValueChange stores any
    // text it receives, including pasted letters, so the stored value is not guaranteed to hold
    // only digits.
    OutlinedTextField(
        value = customerPhone.value,
        onValueChange = { customerPhone.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("رقم الهاتف *") },
        leadingIcon = { Icon(Icons.Filled.Phone, contentDescription = null) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        shape = RoundedCornerShape(12.dp),
        colors = fieldColors,
    )
}
