package com.syrafen.admin.ui.screens

// Maps a lazy-list index to the value derived from the item at that position.
internal class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    /**
     * An index outside items throws IndexOutOfBoundsException from the list lookup.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
