/*
 * Draws a fixed 18 dp Chat icon tinted adminGreen. It is a parameterless composable lambda held in
 * one shared object, so callers reuse one instance; any trace section opened before the Icon call
 * is closed after it.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrafen.admin.ui.theme.adminGreen
import kotlin.jvm.internal.Lambda

@Suppress("UNCHECKED_CAST")
internal object ChatIconLambda : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    sourceInformation(
        composer, "C376@9031L82:DashboardScreen.kt#arpkfv"
    )
    // Skip when the inputs are unchanged and the composer allows skipping
    if (changed and 11 == 2 && composer.skipping) {
      // Reached only when changed masked with 11 equals 2. For example, changed = 2 gives 2 and
      // skips, while changed = 3 gives 3 and runs the body.
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
            1008827227, changed, -1,
            "com.syrafen.admin.ui.screens.ComposableSingletons\$DashboardScreenKt.lambda-3.<anonymous> (DashboardScreen.kt:376)"
        )
      }
      // The null content description marks the icon as decorative, and the size modifier fixes it
      // at 18 dp instead of the Icon default.
      Icon(
          Icons.Default.Chat,
          null,
          Modifier.size(18.dp),
          adminGreen, composer, 432, 0
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
