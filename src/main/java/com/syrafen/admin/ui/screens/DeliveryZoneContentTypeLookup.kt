/*
 * Maps a list index to the content type that contentType gives the item there.
 */
package com.syrafen.admin.ui.screens

internal class DeliveryZoneContentTypeLookup<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
