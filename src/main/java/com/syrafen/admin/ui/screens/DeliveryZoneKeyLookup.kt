/*
 * Maps a list index to the key that key gives its item.
 */
package com.syrafen.admin.ui.screens

internal class DeliveryZoneKeyLookup<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
