/*
 * Starts the admin app: sets the backend address from resources, then composes SonicAdminApp
 * inside SonicAdminTheme.
 */
package com.syrafen.admin

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.syrafen.admin.data.backendUrl
import com.syrafen.admin.ui.theme.SonicAdminTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContent, so the first requests already use the resource address.
        backendUrl = getString(R.string.backend_url)
        setContent { SonicAdminTheme { SonicAdminApp() } }
    }
}
