/*
 * Callable that logs out: it calls clearPrefs with the context, then empties the token and admin
 * email states and sets isLoggedInState to false.
 */
package com.syrafen.admin

import android.content.Context
import androidx.compose.runtime.MutableState
import com.syrafen.admin.data.clearPrefs

internal class SonicAdminAppLogoutAction(
    private val context: Context,
    private val tokenState: MutableState<String>,
    private val adminEmailState: MutableState<String>,
    private val isLoggedInState: MutableState<Boolean>,
    private val showLogoutState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        clearPrefs(context)
        setTokenState(tokenState, "")
        setAdminEmailState(adminEmailState, "")
        setIsLoggedInState(isLoggedInState, false)
        // Resetting showLogoutState here has the same effect on that state as
        // SonicAdminAppDismissLogoutAction.
        setShowLogoutState(showLogoutState, false)
    }
}
