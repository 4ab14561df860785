/*
 * Turns an item-to-content-type function into an index-based one via items[index]; out-of-range
 * indexes throw.
 */
package com.syrafen.admin.ui.screens

// lookup type
internal class IndexedContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
