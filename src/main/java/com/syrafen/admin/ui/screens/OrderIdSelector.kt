/*
 * Maps each AdminOrder to its id, returning it typed as Any?.
 */
package com.syrafen.admin.ui.screens

import com.syrafen.admin.data.AdminOrder

// pick order id
private object OrderIdSelector : (AdminOrder) -> Any? {

    override fun invoke(order: AdminOrder): Any? =
        order.id
}
