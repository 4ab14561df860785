/*
 * Supplies a BoxScope content lambda that draws nothing. When it is not skipped, it only opens and
 * closes a trace section around an empty body, so any slot that receives it renders no content.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

@Suppress("UNCHECKED_CAST")
internal object ChatBadgeLambda : Lambda<Unit>(3),
    Function3<BoxScope, Composer, Int, Unit> {
  override fun invoke(
    badgedBoxScope: BoxScope,
    composer: Composer,
    changed: Int
  ) {
    sourceInformation(composer, "C:DashboardScreen.kt#arpkfv")
    // Skip when the inputs are unchanged and the composer allows skipping
    if (changed and 81 == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
            940516224, changed, -1,
            "com.syrafen.admin.ui.screens.ComposableSingletons\$DashboardScreenKt.lambda-2.<anonymous> (DashboardScreen.kt:372)"
        )
      }
      // This is checked separately from the start call, and nothing is composed between the two,
      // so they bracket an empty section.
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
