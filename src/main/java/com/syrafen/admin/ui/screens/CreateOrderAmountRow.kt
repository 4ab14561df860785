/*
 * Draws two text fields side by side that edit the order total and the delivery fee, both held in
 * MutableState strings the caller owns. Each keystroke writes the raw text back into its state, so
 * the caller always holds the latest input and recomposition shows it. No parsing or checking
 * happens here.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * Because it extends LazyItemScope, it can only be called inside a lazy list item, though the body
 * never uses that scope.
 */
@Composable
internal fun LazyItemScope.CreateOrderAmountRow(
    fieldColors: TextFieldColors,
    orderTotal: MutableState<String>,
    deliveryFee: MutableState<String>
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Both fields have weight 1f, so they split the row width equally after the 10.dp gap.
        OutlinedTextField(
            value = orderTotal.value,
            onValueChange = { orderTotal.value = it },
            modifier = Modifier.weight(1f),
            label = { Text("سعر الطلب") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            shape = RoundedCornerShape(12.dp),
            colors = fieldColors
        )
        OutlinedTextField(
            value = deliveryFee.value,
            onValueChange = { deliveryFee.value = it },
            modifier = Modifier.weight(1f),
            label = { Text("سعر التسليم") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            shape = RoundedCornerShape(12.dp),
            colors = fieldColors
        )
    }
}
