package com.syrafen.admin.ui.screens

// Default content type for lazy list items: none.
private object DefaultDeliveryZoneContentType : (Any?) -> Nothing? {
    /**
     * Ignores the item, so every item gets the same null content type.
     */
    override fun invoke(ignored: Any?): Nothing? = null
}
