/*
 * Draws a horizontally scrollable row of eight tab buttons tied to one shared MutableState<Int>
 * that holds the selected index. Each button is a column with an icon above a one-line label.
 * Clicking a button writes its index into the state, and since every button and icon reads that
 * same state, recomposition recolors the whole bar. Tabs 0 to 4 take their icons from helpers that
 * call NavIcon with a fixed index, while tabs 5 to 7 build the same tinted Icon inline.
 */
package com.syrafen.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddShoppingCart
import androidx.compose.material.icons.filled.DeliveryDining
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Store
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrafen.admin.ui.theme.adminOrange

/**
 * The caller owns selectedTab and must keep it across recompositions. A value outside 0 to 7
 * leaves no button highlighted.
 */
@Composable
fun SonicAdminNavBar(selectedTab: MutableState<Int>) {
    // Eight buttons at 72 dp each come to 576 dp, which is wider than many screens. The remembered
    // scroll state keeps the offset across recompositions while horizontalScroll lets the row
    // overflow.
    val navBarScrollState = rememberScrollState()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(navBarScrollState)
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(0.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Helper composable for each navigation button
        @Composable
        fun NavBtn(index: Int, icon: @Composable () -> Unit, label: String) {
            // Clip comes before background and clickable, so both the 10%-alpha orange fill and
            // the click ripple follow the 12 dp rounded corners. Padding comes after clickable, so
            // the padded area also responds to taps.
            Column(
                modifier = Modifier
                    .width(72.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (selectedTab.value == index) adminOrange.copy(alpha = 0.1f) else Color.Transparent)
                    .clickable(onClick = remember(index) { { selectedTab.value = index } })
                    .padding(vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon lambda reads selectedTab on its own. Its index must match the one
                // passed to NavBtn, or the icon and label will highlight on different tabs.
                icon()
                Spacer(modifier = Modifier.height(2.dp))
                // With maxLines = 1 and 9 sp text, labels stay on one line inside the fixed 72 dp
                // width. Longer text is cut off instead of making the button taller.
                Text(
                    text = label,
                    color = if (selectedTab.value == index) adminOrange else Color(0xFFAAAAAA),
                    fontSize = 9.sp,
                    fontWeight = if (selectedTab.value == index) FontWeight.Bold else FontWeight.Normal,
                    maxLines = 1
                )
            }
        }

        // Navigation items
        NavBtn(0, { homeNavIcon(selectedTab) }, "الرئيسية")
        NavBtn(1, { ordersNavIcon(selectedTab) },"الطلبات")
        NavBtn(2, { storeNavIcon(selectedTab) },"المتاجر")
        NavBtn(3, { customersNavIcon(selectedTab) },"العملاء")
        NavBtn(4, { representativesNavIcon(selectedTab) },"المندوبون")
        // Tabs 5 to 7 repeat NavIcon's tint rule inline, so the literal index inside each tint
        // check must equal this NavBtn index.
        NavBtn(5, { Icon(Icons.Default.Payments, null, tint = if (selectedTab.value == 5) adminOrange else Color(0xFFAAAAAA)) }, "تسوية")
        NavBtn(6, { Icon(Icons.Default.AddShoppingCart, null, tint = if (selectedTab.value == 6) adminOrange else Color(0xFFAAAAAA)) }, "طلب هاتفي")
        NavBtn(7, { Icon(Icons.Default.Map, null, tint = if (selectedTab.value == 7) adminOrange else Color(0xFFAAAAAA)) }, "مناطق")
    }
}

// Icons of tabs 0 to 4, tinted like tabs 5 to 7.
@Composable
private fun NavIcon(icon: ImageVector, index: Int, selectedTab: MutableState<Int>) =
    Icon(icon, null, tint = if (selectedTab.value == index) adminOrange else Color(0xFFAAAAAA))

/**
 * Each helper pins its own tab index. Moving a tab to a new position in SonicAdminNavBar means
 * changing the index here as well.
 */
@Composable
fun homeNavIcon(selectedTab: MutableState<Int>) = NavIcon(Icons.Default.Home, 0, selectedTab)

@Composable
fun ordersNavIcon(selectedTab: MutableState<Int>) = NavIcon(Icons.Default.Receipt, 1, selectedTab)

@Composable
fun storeNavIcon(selectedTab: MutableState<Int>) = NavIcon(Icons.Default.Store, 2, selectedTab)

@Composable
fun customersNavIcon(selectedTab: MutableState<Int>) = NavIcon(Icons.Default.People, 3, selectedTab)

@Composable
fun representativesNavIcon(selectedTab: MutableState<Int>) = NavIcon(Icons.Default.DeliveryDining, 4, selectedTab)
