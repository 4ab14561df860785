/*
 * Same index-to-key lookup as ItemKeyFunction: applies key to items[index].
 */
package com.syrafen.admin.ui.screens

class ItemKeyFunctionAlt(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
