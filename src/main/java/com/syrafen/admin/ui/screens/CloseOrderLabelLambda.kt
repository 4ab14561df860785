/*
 * Builds the content of a button row: a Lock icon, an 8 dp gap and a 13 sp label in black weight,
 * emitted in that order inside the RowScope the button supplies. The object is one shared
 * instance, so the same lambda is handed to every caller. Composition is skipped when the
 * changed-mask test holds and the composer allows it. Otherwise the three children are emitted
 * between optional trace start and end calls.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Lambda

@Suppress("UNCHECKED_CAST")
internal object CloseOrderLabelLambda : Lambda<Unit>(3),
    Function3<RowScope, Composer, Int, Unit> {
  override fun invoke(
    buttonScope: RowScope,
    composer: Composer,
    changed: Int
  ) {
    sourceInformation(
        composer,
        "C618@16371L30,620@16431L28,622@16489L81:DashboardScreen.kt#arpkfv"
    )
    // Skip when the inputs are unchanged and the composer allows skipping
    if (changed and 81 == 16 && composer.skipping) {
      // Reached only when changed masked with 81 equals 16. For example, changed = 16 skips, while
      // changed = 17 gives 17 and recomposes.
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
            1280279116, changed, -1,
            "com.syrafen.admin.ui.screens.ComposableSingletons\$DashboardScreenKt.lambda-4.<anonymous> (DashboardScreen.kt:618)"
        )
      }
      // The icon has no content description, so only the text that follows describes the button.
      Icon(
          Icons.Default.Lock,
          null,
          null,
          0L, composer, 48, 12
      )
      // RowScope places children side by side, so this 8 dp spacer is the horizontal gap between
      // the icon and the text.
      Spacer(Modifier.width(8.dp), composer, 6)
      // FontWeight.Black makes this label heavier than the cancel label, which inherits its
      // weight; both are 13 sp.
      Text(
          text = "\u062a\u0623\u0643\u064a\u062f \u0627\u0644\u062a\u062d\u0635\u064a\u0644 \u0648\u0642\u0641\u0644 \u0627\u0644\u0637\u0644\u0628",
          modifier = null,
          color = 0L,
          fontSize = 13.sp,
          fontStyle = null,
          fontWeight = FontWeight.Black,
          fontFamily = null,
          letterSpacing = 0L,
          textDecoration = null,
          textAlign = null,
          lineHeight = 0L,
          overflow = 0,
          softWrap = false,
          maxLines = 0,
          minLines = 0,
          onTextLayout = null,
          style = null,
          composer, 199686, 0, 131030
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
