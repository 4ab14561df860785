/*
 * Draws a light divider, a bold navy heading and a full-width store-name field bound to a
 * MutableState string the caller owns. The three are emitted one after another with no wrapping
 * container, and typing writes the text straight back to the caller's state.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Store
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrafen.admin.ui.theme.AdminNavy

/**
 * It is a LazyItemScope extension, so it can only be called from inside a lazy list item.
 */
@Composable
internal fun LazyItemScope.CreateOrderStoreNameField(
    fieldColors: TextFieldColors,
    storeName: MutableState<String>
) {
    // The divider is light grey with 4.dp padding above and below, and it separates this section
    // from the content before it.
    Divider(modifier = Modifier.padding(vertical = 4.dp), color = Color(0xFFEEEEEE))
    Text(
        text = "تفاصيل الطلب",
        color = AdminNavy,
        fontWeight = FontWeight.Black,
        fontSize = 14.sp
    )
    // Adds a 4.dp gap between the heading and the store-name field.
    Spacer(Modifier.height(4.dp))

    // Each edit is stored in storeName unchanged. The store icon has a null content description,
    // so it is decorative for accessibility.
    OutlinedTextField(
        value = storeName.value,
        onValueChange = { storeName.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("اسم المتجر") },
        placeholder = { Text("أدخل اسم المتجر") },
        leadingIcon = { Icon(Icons.Default.Store, contentDescription = null) },
        shape = RoundedCornerShape(12.dp),
        colors = fieldColors
    )
}
