/*
 * Acts on the order cards of the home tab and checks each change in the stub's orders, balances,
 * notifications and chat tables. Every test starts logged in on home through openHome. Controls
 * are found through inOrder and click, which match only nodes under the card's order-<id> tag.
 * Tests of refused calls delete the order's row from the stub after its card is on screen. The
 * app's update then matches no row, and the stub answers it with an empty list.
 */
package com.syrafen.admin

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class HomeTabTest : AppTestBase() {
    @Before
    fun openHome() {
        login()
        waitFor("أحدث الطلبات (5)")
    }

    /**
     * Reads an order's status straight from the stub; the !! fails the test if the row is gone.
     */
    private fun status(orderId: String) = row("orders", "id", orderId)!!["status"].asString

    @Test
    fun statusChipChangesTheOrdersStatus() {
        scrollTo("order-o1")
        click("o1", "في الطريق")
        // The wait is on the backend row rather than the screen, so it passes only once the update
        // has reached the stub.
        waitUntil { status("o1") == "on_the_way" }
    }

    @Test
    fun assignAndUnassignADriver() {
        scrollTo("order-o1")
        click("o1", "تعيين مندوب")
        waitFor("🏍️ محمود علي")
        click("o1", "🏍️ محمود علي")
        // Choosing the driver must set driver_id to drv-2 and move the order to accepted;
        // unassigning below must clear the driver and return the order to pending.
        waitUntil { field(row("orders", "id", "o1"), "driver_id") == "drv-2" }
        assertEquals("accepted", status("o1"))
        scrollTo("order-o1")
        waitFor("المندوب: drv-2")

        click("o1", "تعيين مندوب")
        waitFor("إلغاء تعيين المندوب")
        click("o1", "إلغاء تعيين المندوب")
        // field gives null for a null column and for a missing one alike, so either form counts as
        // unassigned.
        waitUntil { field(row("orders", "id", "o1"), "driver_id") == null }
        assertEquals("pending", status("o1"))
    }

    @Test
    fun anAssignTheBackendRefusesLeavesTheCardAsItWas() {
        scrollTo("order-o1")
        stub.tables.getValue("orders").removeIf { it["id"].asString == "o1" }
        click("o1", "تعيين مندوب")
        waitFor("🏍️ محمود علي")
        click("o1", "🏍️ محمود علي")
        // The driver picker closing shows the app has handled the empty reply; the card must then
        // still show no driver and the pending status.
        waitUntil { rule.onAllNodes(hasText("🏍️ محمود علي")).fetchSemanticsNodes().isEmpty() }
        inOrder("o1", "بدون مندوب").assertIsDisplayed()
        inOrder("o1", "قيد الانتظار").assertIsDisplayed()
    }

    @Test
    fun confirmCashClosesTheOrderAndNotifiesItsCreator() {
        // The close-o3 tag opens the panel whose button sends the close.
        rule.onNodeWithTag("close-o3").performClick()
        click("o3", "⏳ قفل الطلب")
        waitUntil { stub.rows("notifications").isNotEmpty() }
        assertEquals("delivered", status("o3"))
        val note = stub.rows("notifications").single()
        // The notification must go to o3's store owner, user owner-s3, with target store.
        assertEquals("owner-s3", note["user_id"].asString)
        assertEquals("store", note["target"].asString)
    }

    @Test
    fun aCloseTheBackendRefusesKeepsThePanelAndSaysSo() {
        // Removed before the panel opens, so the close matches nothing; the panel must stay open
        // and no notification row may be written.
        stub.tables.getValue("orders").removeIf { it["id"].asString == "o3" }
        rule.onNodeWithTag("close-o3").performClick()
        click("o3", "⏳ قفل الطلب")
        waitFor("فشل إغلاق الطلب أو إبلاغ المتجر، تحقق من الاتصال")
        inOrder("o3", "⏳ قفل الطلب").assertIsDisplayed()
        assertEquals(0, stub.rows("notifications").size)
    }

    @Test
    fun settleTheDriversFeeOfADeliveredOrder() {
        scrollTo("order-o4")
        click("o4", "تأكيد تسليم 25.0 ج.م للمندوب")
        // Confirming the 25.0 fee must leave drv-1 with no due and a total_paid of 600.
        waitUntil { row("driver_balances", "driver_id", "drv-1")!!["balance_due"].asDouble == 0.0 }
        assertEquals(600.0, row("driver_balances", "driver_id", "drv-1")!!["total_paid"].asDouble, 0.0)
    }

    @Test
    fun expandShowsTheOrdersDetails() {
        rule.onNodeWithTag("expand-o3").performClick()
        inOrder("o3", "📍 8 شارع البحر").assertIsDisplayed()
        inOrder("o3", "• فيتامين سي  x3").assertIsDisplayed()
    }

    @Test
    fun chatShowsTheOrdersMessagesAndSendsOne() {
        // The chat button has no text, so it is found by its content description inside the o2
        // card.
        inOrder("o2", hasContentDescription("Chat with customer")).performClick()
        waitFor("متى يصل الطلب؟")
        rule.onNodeWithText("اكتب رسالة...").performTextInput("الطلب في الطريق")
        rule.onNodeWithContentDescription("إرسال").performClick()
        waitUntil { stub.rows("chat_messages").any { it["message"].asString == "الطلب في الطريق" } }
        val sent = stub.rows("chat_messages").last()
        assertEquals("o2", sent["order_id"].asString)
        assertEquals("admin", sent["sender_role"].asString)
        waitFor("الطلب في الطريق")
        // Two rows in all means the send added exactly one row to a table that held one.
        assertEquals(2, stub.rows("chat_messages").size)
    }
}
