/*
 * Turns an item content-type function into a lookup by list index.
 */
package com.syrafen.admin.ui.screens

class StoresTabContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
