/*
 * Callable that only sets the shared showLogoutState to false; token, email and login states stay
 * as they are.
 */
package com.syrafen.admin

import androidx.compose.runtime.MutableState

internal class SonicAdminAppDismissLogoutAction(
    private val showLogoutState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setShowLogoutState(showLogoutState, false)
    }
}
