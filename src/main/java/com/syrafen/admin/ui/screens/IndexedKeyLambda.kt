/*
 * Turns an item-to-key function into an index-to-key one by reading items[index].
 */
package com.syrafen.admin.ui.screens

// lookup key
internal class IndexedKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? =
        key(items[index])
}
