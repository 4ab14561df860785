/*
 * Adapts a per-driver content-type function to an index-based one by reading items[index] first.
 */
package com.syrafen.admin.ui.screens

import com.syrafen.admin.data.AdminDriver

internal class ItemContentTypeSelector(
    private val contentType: (AdminDriver) -> Any?,
    private val items: List<AdminDriver>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
