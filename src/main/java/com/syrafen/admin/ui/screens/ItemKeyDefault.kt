/*
 * Key selector that returns null for every item, whatever its value.
 */
package com.syrafen.admin.ui.screens

object ItemKeyDefault : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
