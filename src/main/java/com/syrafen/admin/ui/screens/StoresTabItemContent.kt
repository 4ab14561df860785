package com.syrafen.admin.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.syrafen.admin.data.AdminStore

class StoresTabItemContent(
    private val items: List<AdminStore>,
    private val token: String,
    private val stores: MutableState<List<AdminStore>>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val store = items[index]
        val s = token
        // Replaces the store that has the same id with the updated one
        val function = remember<(AdminStore) -> Unit> {
            { updated ->
                val state = stores
                // Reads the list when called, not when remembered, so earlier updates are kept.
                val iterable = state.value
                val collection = ArrayList<AdminStore>(if (iterable is Collection<*>) iterable.size else 10)
                for (item in iterable) {
                    var current = item
                    // Every entry with a matching id is replaced; with no match the contents stay
                    // the same.
                    if (current.id == updated.id) {
                        current = updated
                    }
                    collection.add(current)
                }
                // A new list is assigned rather than mutating the old one in place.
                state.value = collection
            }
        }
        AdminStoreCard(
            store = store,
            token = s,
            onToggle = function
        )
    }
}
