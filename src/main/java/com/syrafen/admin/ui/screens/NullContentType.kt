/*
 * A function that ignores its argument and always returns null.
 */
package com.syrafen.admin.ui.screens

internal class NullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
