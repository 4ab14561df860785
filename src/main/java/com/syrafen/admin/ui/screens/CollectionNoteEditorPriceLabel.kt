package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/** Button label offering the calculator display value as the price. */
@Composable
internal fun RowScope.CollectionNoteEditorPriceLabel(
    calcDisplay: MutableState<String>
) {
    // The display value is inserted into a fixed Arabic phrase, so the label reads right to left
    // around it.
    Text("استخدم ${collectionNoteCalcDisplay(calcDisplay)} كسعر",
        color = Color.White)
}
