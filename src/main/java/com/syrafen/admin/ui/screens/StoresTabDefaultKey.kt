/*
 * Item key function that ignores its argument and always returns null.
 */
package com.syrafen.admin.ui.screens

object StoresTabDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
