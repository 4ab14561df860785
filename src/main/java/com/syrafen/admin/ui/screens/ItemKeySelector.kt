/*
 * Turns a per-driver key function into an index-to-key function by reading the driver at that
 * index.
 */
package com.syrafen.admin.ui.screens

import com.syrafen.admin.data.AdminDriver

internal class ItemKeySelector(
    private val key: (AdminDriver) -> Any,
    private val items: List<AdminDriver>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
