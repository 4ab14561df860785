/*
 * Tests the orders, stores and customers tabs. The orders tests share showPendingOrders, which
 * filters the list to its single pending order, o1. They then act on that order through its
 * buttons and read its row in the stub afterwards. The stores and customers tests check one switch
 * and the figures the customers list derives from orders.
 */
package com.syrafen.admin

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test

class OrdersStoresCustomersTest : AppTestBase() {
    private fun showPendingOrders() {
        openTab("الطلبات")
        waitFor("5 طلب")
        // Several nodes show the filter's text, so onFirst picks one; the count must then drop
        // from 5 to 1.
        rule.onAllNodesWithText("انتظار").onFirst().performClick()
        waitFor("1 طلب")
    }

    @Test
    fun filterChipLoadsOneStatusAndDetailsShowAddressAndLines() {
        showPendingOrders()
        rule.onNodeWithText("منى حسن").assertExists()
        rule.onNodeWithText("▼ عرض التفاصيل").performClick()
        rule.onNodeWithText("📍 12 شارع النصر").assertExists()
        rule.onNodeWithText("• شاورما  x2  —  90 ج.م").assertExists()
    }

    @Test
    fun statusButtonReachesTheBackendFirst() {
        showPendingOrders()
        rule.onNodeWithText("✅ قبول").performClick()
        waitFor("مقبول")
        // The new label appears first, and then the stored status must read accepted.
        assertEquals("accepted", field(row("orders", "id", "o1"), "status"))
    }

    @Test
    fun statusTheBackendRefusesLeavesTheListAsItWas() {
        showPendingOrders()
        // With o1 gone the accept matches no row.
        stub.tables.getValue("orders").removeIf { it["id"].asString == "o1" }
        rule.onNodeWithText("✅ قبول").performClick()
        rule.waitForIdle()
        // Nothing on screen changes to signal the reply, so a fixed pause gives the request time
        // to finish before the pending label is checked.
        Thread.sleep(500)
        rule.waitForIdle()
        rule.onNodeWithText("قيد الانتظار").assertExists()
    }

    @Test
    fun adminNoteIsSavedToTheBackend() {
        showPendingOrders()
        rule.onNodeWithText("💬 إضافة ملاحظة").performClick()
        rule.onNodeWithText("اكتب ملاحظتك هنا...").performTextInput("اتصل قبل الوصول")
        rule.onNodeWithText("حفظ").performClick()
        // The button turning into the edit label shows the save went through; the backend row must
        // hold the same text.
        waitFor("✏️ تعديل الملاحظة")
        rule.onNodeWithText("اتصل قبل الوصول").assertExists()
        assertEquals("اتصل قبل الوصول", field(row("orders", "id", "o1"), "admin_note"))
    }

    @Test
    fun storeSwitchOpensAStore() {
        openTab("المتاجر")
        waitFor("3 متجر")
        // The first switch must be the closed store s2. field reads the stored JSON boolean as
        // "true", and all three stores must then show as open.
        rule.onAllNodes(isToggleable()).onFirst().performClick()
        waitUntil { field(row("stores", "id", "s2"), "is_open") == "true" }
        waitUntil { rule.onAllNodesWithText("مفتوح").fetchSemanticsNodes().size == 3 }
    }

    @Test
    fun customerFiguresComeFromTheirOrders() {
        openTab("العملاء")
        waitFor("3 عميل")
        // One customer's orders must add up to 260.0, and two customers must show two orders each.
        rule.onNodeWithText("260.0 ج.م").assertExists()
        assertEquals(2, rule.onAllNodesWithText("2 طلب").fetchSemanticsNodes().size)
        rule.onNodeWithText("mona@example.com").assertExists()
        rule.onNodeWithText("2026-10-03").assertExists()
    }
}
