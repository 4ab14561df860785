/*
 * Renders the outcome of creating an order as status cards inside a lazy list item. Two pieces of
 * caller-owned state drive it: a flag for success and a message for failure. Each is checked on
 * its own, so both cards are emitted if both are set at once. Clearing either state before the
 * next attempt is up to the caller.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrafen.admin.ui.theme.adminRed

/**
 * Displays success/error card when [success] is true or [errorMsg] is not empty.
 */
@Composable
internal fun LazyItemScope.CreateOrderTabStatusItem(
    success: MutableState<Boolean>,
    errorMsg: MutableState<String>,
) {
    // Reading success.value here subscribes this item to the state, so the card appears or
    // disappears on recomposition when the caller flips the flag.
    if (success.value) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFE8F5E9)),
        ) {
            // The message is fixed text, so only the boolean controls it and no detail of the
            // created order is shown.
            Text(
                "✅ Order created successfully!",
                modifier = Modifier.padding(14.dp),
                color = Color(0xFF1B5E20),
                fontWeight = FontWeight.Bold,
            )
        }
    }
    // An empty string means there is no error. isNotEmpty does not trim, so whitespace-only text
    // such as " " still shows the card.
    if (errorMsg.value.isNotEmpty()) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFFFEBEE)),
        ) {
            // The caller's text is shown verbatim in adminRed, so the caller decides the wording.
            Text(
                errorMsg.value,
                modifier = Modifier.padding(14.dp),
                color = adminRed,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
