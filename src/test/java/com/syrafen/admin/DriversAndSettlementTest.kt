/*
 * Drives the drivers tab's collection-note editor and the settlement tab, then reads the stub's
 * tables to check what reached the backend. The note helper builds two items, one typed and one
 * from the on-screen calculator, so the save and remove tests share one known total of 86.0. The
 * settlement tests expect drv-1 to start with a due of 200, settled from the button that carries
 * that amount.
 */
package com.syrafen.admin

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Test

class DriversAndSettlementTest : AppTestBase() {
    /** Opens the editor for أحمد سالم with two items: 50 typed, 36 from the calculator (12 × 3). */
    private fun noteWithTwoItems() {
        openTab("المندوبون")
        waitFor("أحمد سالم")
        rule.onNodeWithText("أحمد سالم").performClick()
        waitFor("مذكرة تحصيل: أحمد سالم")
        type("الصنف", "بنزين")
        type("السعر", "50")
        clickListed("إضافة")
        type("الصنف", "صيانة")
        // The calculator's result label reads 0 before any key is pressed, so scrolling to it
        // brings the keys into view before they are tapped.
        scrollTo(hasText("استخدم 0 كسعر"))
        "12×3=".forEach { rule.onNodeWithTag("calc-$it").performClick() }
        rule.onNodeWithText("استخدم 36 كسعر").performClick()
        clickListed("إضافة")
        // 50 typed plus 36 from the calculator gives the 86.0 total.
        scrollTo(hasText("الإجمالي: 86.0 ج.م"))
    }

    @Test
    fun collectionNoteIsPostedOpenAndTheEditorCloses() {
        noteWithTwoItems()
        type("ملاحظات", "دفعة الأسبوع")
        clickListed("حفظ المذكرة")
        // The drivers list heading coming back shows the editor has closed after the save.
        waitFor("متصلون الآن (2)")
        val note = stub.rows("collection_notes").single()
        assertEquals("drv-1", field(note, "driver_id"))
        assertEquals("admin@sonic.test", field(note, "admin_id"))
        assertEquals("open", field(note, "status"))
        assertEquals("دفعة الأسبوع", field(note, "notes"))
        // The stored total must be 86.0, and the items must keep their entry order as name and
        // price pairs.
        assertEquals(86.0, note["total"].asDouble, 0.0)
        assertEquals(listOf("بنزين" to 50.0, "صيانة" to 36.0),
            note["items"].asJsonArray.map { it.asJsonObject.let { i -> i["name"].asString to i["price"].asDouble } })
    }

    @Test
    fun removingAnItemChangesTheTotal() {
        noteWithTwoItems()
        scrollTo(hasText("بنزين"))
        rule.onNodeWithContentDescription("حذف بنزين").performClick()
        // Removing the 50 item leaves 36.0.
        scrollTo(hasText("الإجمالي: 36.0 ج.م"))
    }

    @Test
    fun settleADriverWithADue() {
        openTab("تسوية")
        waitFor("تسوية ✅ (200 ج.م)")
        rule.onNodeWithText("عمولتك 10.0%:").assertExists()
        // Only the driver with a due gets a button: none for a settled balance or a missing one.
        assertEquals(1, rule.onAllNodesWithText("تسوية ✅", substring = true).fetchSemanticsNodes().size)
        // The empty-balance row must be listed as well, before the list scrolls back to the
        // button.
        scrollTo(hasText("لا توجد بيانات"))
        scrollTo(hasText("تسوية ✅ (200 ج.م)"))
        rule.onNodeWithText("تسوية ✅ (200 ج.م)").performClick()
        waitFor("✅ تمت تسوية أحمد سالم: 200 ج.م")
        val balance = row("driver_balances", "driver_id", "drv-1")!!
        // Settling the 200 due must leave total_paid at 600 and balance_due at 0, with the admin's
        // email stored as office_id.
        assertEquals(600.0, balance["total_paid"].asDouble, 0.0)
        assertEquals(0.0, balance["balance_due"].asDouble, 0.0)
        assertEquals("admin@sonic.test", field(balance, "office_id"))
        assertEquals(0, rule.onAllNodesWithText("تسوية ✅", substring = true).fetchSemanticsNodes().size)
    }

    @Test
    fun refreshReloadsBalancesAndBackGoesHome() {
        openTab("تسوية")
        waitFor("تسوية ✅ (200 ج.م)")
        // Writing 80 straight into the stub's row means the new label can only come from the
        // refresh reloading.
        stub.tables.getValue("driver_balances").first().addProperty("balance_due", 80.0)
        rule.onNodeWithText("🔄").performClick()
        waitFor("تسوية ✅ (80 ج.م)")
        // The arrow button must lead back to the home tab.
        rule.onNodeWithText("→").performClick()
        waitFor("أحدث الطلبات (5)")
    }
}
