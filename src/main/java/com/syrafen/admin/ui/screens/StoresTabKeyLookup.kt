/*
 * Turns an item key function into a lookup by list index.
 */
package com.syrafen.admin.ui.screens

class StoresTabKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
