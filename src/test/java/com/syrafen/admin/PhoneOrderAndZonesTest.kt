/*
 * Fills the phone-order form and edits delivery zones, checking the orders and delivery_zones
 * tables in the stub. fillPhoneOrder types every field; an empty address is skipped, so the
 * refusal test can reuse it. The zone tests fill the add and edit dialogs by their text fields'
 * positions on screen. Each test then waits for the stub's row to change, appear or vanish.
 */
package com.syrafen.admin

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PhoneOrderAndZonesTest : AppTestBase() {
    private fun fillPhoneOrder(address: String) {
        openTab("طلب هاتفي")
        waitFor("بيانات العميل")
        type("اسم العميل *", "سارة عادل")
        type("رقم الهاتف *", "01200000009")
        // An empty address is not typed, leaving the required field blank.
        if (address.isNotEmpty()) type("العنوان *", address)
        type("ملاحظات إضافية (اختياري)", "2 ساندويتش فلافل")
        type("سعر الطلب", "100")
    }

    @Test
    fun phoneOrderWithADriverReachesTheBackend() {
        fillPhoneOrder("3 شارع الحرية")
        clickListed("اختر مندوباً (اختياري)")
        waitFor("خالد يوسف")
        rule.onNodeWithText("خالد يوسف").performClick()
        // After the picker closes, only the chosen driver's name is left on screen.
        waitUntil { rule.onAllNodes(hasText("خالد يوسف")).fetchSemanticsNodes().size == 1 }
        clickListed("إنشاء الطلب الآن")
        // The stub held 5 orders, so a sixth row means the new order was inserted.
        waitUntil { stub.rows("orders").size == 6 }
        val order = row("orders", "customer_name", "سارة عادل")!!
        assertEquals("3 شارع الحرية", field(order, "customer_address"))
        assertEquals("2 ساندويتش فلافل", field(order, "notes"))
        // The typed price was 100 but the stored total must be 115, so the app adds 15 before
        // sending.
        assertEquals(115.0, order["total"].asDouble, 0.0)
        assertEquals("طلب هاتفي", field(order, "store_name"))
        assertEquals("drv-3", field(order, "driver_id"))
        // Scrolling the form back to its first item brings the success message into view.
        rule.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(0)
        waitFor("✅ Order created successfully!")
    }

    @Test
    fun phoneOrderWithoutAnAddressIsRefused() {
        fillPhoneOrder("")
        clickListed("إنشاء الطلب الآن")
        scrollTo(hasText("أدخل عنوان التوصيل"))
        // A refused order must leave the orders table at its 5 rows.
        assertEquals(5, stub.rows("orders").size)
    }

    private fun openZones() {
        openTab("مناطق")
        waitFor("وسط البلد")
    }

    /** The add dialog's fields: name, fee, radius. */
    private fun addZone(name: String, fee: String, radius: String) {
        rule.onNodeWithTag("add-zone").performClick()
        // Fields are filled by index among all text fields on screen, so the dialog's order must
        // stay name, fee, radius.
        listOf(name, fee, radius).forEachIndexed { i, text -> rule.onAllNodes(hasSetTextAction())[i].performTextInput(text) }
        rule.onNodeWithText("حفظ").performClick()
    }

    @Test
    fun addAZone() {
        openZones()
        addZone("الزمالك", "30", "4.5")
        // The dialog's own field holds the name too, so the list is told apart by having no text action.
        waitUntil { rule.onAllNodes(hasText("الزمالك") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        val zone = row("delivery_zones", "name", "الزمالك")!!
        assertEquals(30.0, zone["delivery_fee"].asDouble, 0.0)
        assertEquals(4.5, zone["radius_km"].asDouble, 0.0)
    }

    @Test
    fun aNegativeFeeIsRefused() {
        openZones()
        // The radius is left empty, and the negative fee must be enough to bring the error and
        // keep the row out.
        addZone("الزمالك", "-5", "")
        waitFor("أدخل سعراً صحيحاً")
        assertNull(row("delivery_zones", "name", "الزمالك"))
    }

    @Test
    fun editAZone() {
        openZones()
        rule.onNodeWithTag("edit-z1").performClick()
        // The fee field is found by its current value 15.0 and cleared; index 1 of the text fields
        // then takes the new 18.
        rule.onNode(hasSetTextAction() and hasText("15.0")).performTextClearance()
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("18")
        rule.onNodeWithTag("save-z1").performClick()
        waitUntil { row("delivery_zones", "id", "z1")!!["delivery_fee"].asDouble == 18.0 }
        // The list must show the saved fee as a whole number.
        waitFor("18 ج.م")
    }

    @Test
    fun deleteAZoneAfterConfirming() {
        openZones()
        rule.onNodeWithTag("delete-z2").performClick()
        // Deleting first asks for a confirm that names the zone; the row must vanish only after
        // Delete is pressed.
        rule.onNodeWithText("هل تريد حذف منطقة \"المعادي\" نهائياً؟").assertExists()
        rule.onNodeWithText("Delete").performClick()
        waitUntil { row("delivery_zones", "id", "z2") == null }
    }
}
