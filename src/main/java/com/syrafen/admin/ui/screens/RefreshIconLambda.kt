/*
 * Draws the Refresh icon tinted adminOrange as a parameterless composable lambda kept in one
 * shared object. It follows the same skip-then-trace pattern as ChatIconLambda but passes no
 * modifier, so the icon keeps Icon's default size rather than the 18 dp used there.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.syrafen.admin.ui.theme.adminOrange
import kotlin.jvm.internal.Lambda

@Suppress("UNCHECKED_CAST")
internal object RefreshIconLambda : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    sourceInformation(
        composer, "C132@3025L53:DashboardScreen.kt#arpkfv"
    )
    // Skip when the inputs are unchanged and the composer allows skipping
    if (changed and 11 == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
            -868147718, changed, -1,
            "com.syrafen.admin.ui.screens.ComposableSingletons\$DashboardScreenKt.lambda-1.<anonymous> (DashboardScreen.kt:132)"
        )
      }
      // No content description is given, so the icon is treated as decorative.
      Icon(
          Icons.Default.Refresh,
          null,
          null,
          adminOrange, composer, 48, 4
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
