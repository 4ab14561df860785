package com.syrafen.admin

import android.content.Context
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.syrafen.admin.stubs.BackendStub
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.net.URL

/**
 * MainActivity against a fresh backend stand-in on the address the app is set to. A phone's height;
 * the width stays the default, since a set width stalls dialogs holding a text field under
 * Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h891dp")
abstract class AppTestBase {
    lateinit var stub: BackendStub

    // The stand-in outlives the activity, so no call of the app's is cut short by its stop.
    @get:Rule(order = 0)
    val backend = object : ExternalResource() {
        override fun before() {
            val url = ApplicationProvider.getApplicationContext<Context>().getString(R.string.backend_url)
            stub = BackendStub(URL(url).port).start()
        }

        override fun after() = stub.stop()
    }

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    fun waitFor(text: String, substring: Boolean = false) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    /** Waits for a condition on the stand-in, running what the app posts to its main thread meanwhile. */
    fun waitUntil(condition: () -> Boolean) = rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); condition() }

    fun login(email: String = "admin@sonic.test", password: String = "admin123") {
        rule.onNodeWithText("البريد الإلكتروني").performTextInput(email)
        rule.onNodeWithText("كلمة المرور").performTextInput(password)
        rule.onNodeWithText("دخول").performClick()
    }

    /** Logs in and opens a tab by its label in the nav bar. */
    fun openTab(label: String) {
        login()
        waitFor(label)
        rule.onNodeWithText(label).performScrollTo().performClick()
    }

    fun row(table: String, column: String, value: String): JsonObject? =
        stub.rows(table).firstOrNull { field(it, column) == value }

    /** A column of a row as text, null when it is missing or null. */
    fun field(row: JsonObject?, column: String): String? = row?.get(column)?.takeUnless { it.isJsonNull }?.asString

    /** A node with the text inside the home card of one order. */
    fun inOrder(orderId: String, text: String) = inOrder(orderId, hasText(text))

    fun inOrder(orderId: String, matcher: SemanticsMatcher): SemanticsNodeInteraction =
        rule.onNode(matcher and hasAnyAncestor(hasTestTag("order-$orderId")), useUnmergedTree = true)

    /** Clicks a node of the home card of one order, scrolled into view. */
    fun click(orderId: String, text: String) = inOrder(orderId, text).performScrollTo().performClick()

    /** Scrolls the screen's list to the node with the tag. */
    fun scrollTo(tag: String) = scrollTo(hasTestTag(tag))

    fun scrollTo(matcher: SemanticsMatcher) {
        rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(matcher)
    }

    /** Types into the text field with the label, scrolled into the screen's list. */
    fun type(label: String, text: String) {
        scrollTo(hasSetTextAction() and hasText(label))
        rule.onNode(hasSetTextAction() and hasText(label)).performTextInput(text)
    }

    /** Clicks the node with the text, scrolled into the screen's list. */
    fun clickListed(text: String) {
        scrollTo(hasText(text))
        rule.onNodeWithText(text).performClick()
    }
}
