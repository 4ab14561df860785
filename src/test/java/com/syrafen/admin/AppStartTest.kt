/*
 * Checks the login lifecycle against the stub backend. A good login reaches the home list and
 * survives an activity recreate. A wrong password keeps the login screen and shows the backend's
 * message. Logging out needs a confirm, and every nav tab reaches its data.
 */
package com.syrafen.admin

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.syrafen.admin.data.loadPrefs
import org.junit.Assert.assertEquals
import org.junit.Test

class AppStartTest : AppTestBase() {
    @Test
    fun logInShowsRecentOrdersAndStaysLoggedIn() {
        login()
        waitFor("أحدث الطلبات (5)")
        // The second value of the stored pair must be the logged-in email, so the login is saved
        // before the recreate below.
        assertEquals("admin@sonic.test", loadPrefs(rule.activity).second)
        // Recreating the activity with no new login must land on home again, so the saved login
        // has to be read back at start.
        rule.activityRule.scenario.recreate()
        waitFor("أحدث الطلبات (5)")
    }

    @Test
    fun wrongPasswordIsRefusedWithTheBackendsError() {
        login(password = "wrong")
        waitFor("البريد الإلكتروني أو كلمة المرور غير صحيحة")
        rule.onNodeWithText("دخول الإدارة").assertIsDisplayed()
        // A refused login must leave the first stored value blank.
        assertEquals("", loadPrefs(rule.activity).first)
    }

    @Test
    fun logOutThroughThePromptClearsTheLogin() {
        login()
        waitFor("أحدث الطلبات (5)")
        rule.onNodeWithContentDescription("تسجيل الخروج").performClick()
        // Cancelling the prompt must keep the dashboard on screen; only the second prompt below,
        // confirmed, logs out.
        rule.onNodeWithText("إلغاء").performClick()
        rule.onNodeWithText("لوحة الإدارة").assertIsDisplayed()
        rule.onNodeWithContentDescription("تسجيل الخروج").performClick()
        rule.onNodeWithText("خروج").performClick()
        waitFor("دخول الإدارة")
        // After a confirmed logout both stored values must be blank.
        assertEquals("" to "", loadPrefs(rule.activity))
    }

    @Test
    fun tabsReachTheirScreensData() {
        login()
        waitFor("أحدث الطلبات (5)")
        listOf("الطلبات" to "5 طلب", "المتاجر" to "3 متجر", "العملاء" to "3 عميل", "المندوبون" to "أحمد سالم",
            "تسوية" to "تسويات المناديب 💸", "مناطق" to "وسط البلد").forEach { (tab, seen) ->
            rule.onNodeWithText(tab).performScrollTo().performClick()
            waitFor(seen)
        }
        rule.onNodeWithText("الرئيسية").performScrollTo().performClick()
        waitFor("أحدث الطلبات (5)")
        // Once home is back, exactly one node may carry the home label.
        assertEquals(1, rule.onAllNodesWithText("الرئيسية").fetchSemanticsNodes().size)
    }
}
