package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.sp
import com.syrafen.admin.ui.theme.adminMuted
import kotlin.jvm.internal.Lambda

@Suppress("UNCHECKED_CAST")
internal object CancelCloseLabelLambda : Lambda<Unit>(3),
    Function3<RowScope, Composer, Int, Unit> {
  /**
   * The receiver is never used. This draws a single label in whatever row the button provides.
   */
  override fun invoke(
    outlinedButtonScope: RowScope,
    composer: Composer,
    changed: Int
  ) {
    sourceInformation(composer, "C678@18464L51:DashboardScreen.kt#arpkfv")
    // Skip when the inputs are unchanged and the composer allows skipping
    if (changed and 81 == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
            -1927830566, changed, -1,
            "com.syrafen.admin.ui.screens.ComposableSingletons\$DashboardScreenKt.lambda-5.<anonymous> (DashboardScreen.kt:678)"
        )
      }
      // Unlike the label in CloseOrderLabelLambda, this one passes a null fontWeight, so the
      // weight comes from the surrounding text style. It is drawn at 13 sp in adminMuted and keeps
      // the escaped form.
      Text(
          text = "\u0625\u0644\u063a\u0627\u0621",
          modifier = null,
          color = adminMuted,
          fontSize = 13.sp,
          fontStyle = null,
          fontWeight = null,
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
          composer, 3078, 0, 131058
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
