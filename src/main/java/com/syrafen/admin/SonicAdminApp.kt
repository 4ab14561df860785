/*
 * Decides between signing in and the admin tabs, and holds the session for both. On first
 * composition the kept token and email are read from preferences, and a non-empty token goes
 * straight to the tabs. Otherwise LoginScreen calls adminLogin and, on success, hands back the
 * token and trimmed email, which are saved and copied into state. The tab index picks which screen
 * fills the Scaffold, and every screen gets the same token. The logout dialog gets the context and
 * all session states through SonicAdminAppLogoutAction.
 */
package com.syrafen.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrafen.admin.data.adminLogin
import com.syrafen.admin.data.loadPrefs
import com.syrafen.admin.data.savePrefs
import com.syrafen.admin.ui.screens.CreateOrderTab
import com.syrafen.admin.ui.screens.CustomersTab
import com.syrafen.admin.ui.screens.DashboardScreen
import com.syrafen.admin.ui.screens.DeliveryZonesTab
import com.syrafen.admin.ui.screens.DriversTab
import com.syrafen.admin.ui.screens.OrdersTab
import com.syrafen.admin.ui.screens.SettlementScreen
import com.syrafen.admin.ui.screens.StoresTab
import com.syrafen.admin.ui.theme.adminBg
import com.syrafen.admin.ui.theme.adminNavy
import com.syrafen.admin.ui.theme.adminOrange
import com.syrafen.admin.ui.theme.adminRed
import kotlinx.coroutines.launch

/** The whole app: the login screen, or the tabs with a top bar that offers the logout prompt. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SonicAdminApp() {
    // Needed for the shared preferences read here and written after login; it is also handed to
    // the logout action.
    val context = LocalContext.current
    // The kept login, so a logged-in admin stays logged in.
    val saved = remember { loadPrefs(context) }
    // Only the first composition reads preferences; later changes go through these states, not
    // through saved.
    val tokenState = remember { mutableStateOf(saved.first) }
    val adminEmailState = remember { mutableStateOf(saved.second) }
    // Logged in means a non-empty kept token: with nothing kept, loadPrefs gives ("", ""), so the
    // login screen shows.
    val isLoggedInState = remember { mutableStateOf(saved.first.isNotEmpty()) }
    val showLogoutState = remember { mutableStateOf(false) }
    // Indexes 0 to 7 of the when below; it is kept across a logout, which is why a new login
    // resets it.
    val selectedTab = remember { mutableStateOf(0) }

    // Returning early means the Scaffold and the logout dialog are not composed at all while
    // logged out.
    if (!isLoggedInState.value) {
        LoginScreen { token, email ->
            savePrefs(context, token, email)
            // savePrefs has already run, so the login survives a restart; these states drive the
            // current run.
            setTokenState(tokenState, token)
            setAdminEmailState(adminEmailState, email)
            // Each new login opens on the dashboard, not on the tab left open before logging out.
            selectedTab.value = 0
            setIsLoggedInState(isLoggedInState, true)
        }
        return
    }

    // Read once per composition; a new login recomposes with the new value for every tab.
    val token = tokenState.value
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("لوحة الإدارة", color = Color.White, fontWeight = FontWeight.Bold) },
                actions = {
                    IconButton(onClick = { setShowLogoutState(showLogoutState, true) }) {
                        // The description gives the icon-only button a label for accessibility
                        // services.
                        Icon(Icons.AutoMirrored.Filled.ExitToApp, "تسجيل الخروج", tint = Color.White)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = adminNavy)
            )
        },
        bottomBar = { SonicAdminNavBar(selectedTab) },
        containerColor = adminBg
    ) { pad ->
        Box(Modifier.padding(pad)) {
            // There is no else branch: an index outside 0 to 7 leaves the content area empty.
            when (selectedTab.value) {
                0 -> DashboardScreen(token, adminEmailState.value)
                1 -> OrdersTab(token)
                2 -> StoresTab(token)
                3 -> CustomersTab(token)
                4 -> DriversTab(token, adminEmailState.value)
                // Unlike the other tabs it takes the email before the token, and its back action
                // returns to the dashboard by setting index 0.
                5 -> SettlementScreen(adminEmailState.value, token, onBack = { selectedTab.value = 0 })
                6 -> CreateOrderTab(token)
                7 -> DeliveryZonesTab(token)
            }
        }
    }

    // Dismissing and the cancel button both go through SonicAdminAppDismissLogoutAction on
    // showLogoutState.
    if (showLogoutState.value) {
        AlertDialog(
            onDismissRequest = SonicAdminAppDismissLogoutAction(showLogoutState),
            confirmButton = {
                TextButton(onClick = SonicAdminAppLogoutAction(context, tokenState, adminEmailState, isLoggedInState, showLogoutState)) {
                    Text("خروج", color = adminRed)
                }
            },
            dismissButton = { TextButton(onClick = SonicAdminAppDismissLogoutAction(showLogoutState)) { Text("إلغاء") } },
            title = { Text("تسجيل الخروج") },
            text = { Text("هل تريد تسجيل الخروج من لوحة الإدارة؟") }
        )
    }
}

/** Email and password; a refusal shows the AdminAuthResult error. */
@Composable
private fun LoginScreen(onLoggedIn: (token: String, email: String) -> Unit) {
    // Tied to this screen: a login request still running when the screen leaves composition is
    // cancelled.
    val scope = rememberCoroutineScope()
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // Null hides the message; each attempt overwrites it with result.error, so a success clears an
    // earlier failure.
    var error by remember { mutableStateOf<String?>(null) }
    var loading by remember { mutableStateOf(false) }

    Box(Modifier.fillMaxSize().background(adminBg).padding(24.dp), contentAlignment = Alignment.Center) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("دخول الإدارة", color = adminNavy, fontSize = 24.sp, fontWeight = FontWeight.Black)
            OutlinedTextField(value = email, onValueChange = { email = it }, label = { Text("البريد الإلكتروني") },
                singleLine = true, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(value = password, onValueChange = { password = it }, label = { Text("كلمة المرور") },
                singleLine = true, visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth())
            error?.let { Text(it, color = adminRed, fontSize = 13.sp) }
            Button(
                onClick = {
                    scope.launch {
                        // Disabling the button while this runs keeps a second tap from starting
                        // another login.
                        loading = true
                        // Only the email is trimmed; spaces in the password are sent as typed. A
                        // refusal makes adminLogin return a null token and the backend's error
                        // text, so a 401 reply with an error field shows that field here.
                        val result = adminLogin(email.trim(), password)
                        loading = false
                        error = result.error
                        // Trimmed again, so the kept email is the same string that was sent; with
                        // no token, onLoggedIn is not called.
                        result.token?.let { onLoggedIn(it, email.trim()) }
                    }
                },
                enabled = !loading,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = adminOrange),
                modifier = Modifier.fillMaxWidth()
            ) { Text("دخول", fontWeight = FontWeight.Bold) }
        }
    }
}

// One-line accessors of SonicAdminApp's states, for the logout actions.
internal fun setShowLogoutState(showLogoutState: MutableState<Boolean>, value: Boolean) { showLogoutState.value = value }
internal fun setTokenState(tokenState: MutableState<String>, value: String) { tokenState.value = value }
internal fun setAdminEmailState(adminEmailState: MutableState<String>, value: String) { adminEmailState.value = value }
/**
 * Writing true through this swaps the login screen for the tabs on the next composition.
 */
internal fun setIsLoggedInState(isLoggedInState: MutableState<Boolean>, value: Boolean) { isLoggedInState.value = value }
