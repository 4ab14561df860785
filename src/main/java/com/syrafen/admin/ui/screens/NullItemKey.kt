/*
 * Key function that ignores its argument and returns null for every item.
 */
package com.syrafen.admin.ui.screens

// always null
private object NullItemKey : (Any?) -> Nothing? {

    override fun invoke(ignored: Any?): Nothing? =
        null
}
