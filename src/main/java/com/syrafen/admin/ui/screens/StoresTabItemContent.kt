/*
 * Renders one store card by index, giving it a callback that writes an updated store back into
 * shared state by id.
 */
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
        // Replaces the store that has the same id with the updated one
        val replaceStore = remember<(AdminStore) -> Unit> {
            { updated ->
                val collection = ArrayList<AdminStore>(stores.value.size)
                // Reads stores.value at call time, so the once-remembered lambda still sees the
                // latest list.
                for (item in stores.value) {
                    // Each store with a matching id is replaced; no match leaves contents
                    // unchanged.
                    collection.add(if (item.id == updated.id) updated else item)
                }
                stores.value = collection
            }
        }
        AdminStoreCard(
            store = store,
            token = token,
            onToggle = replaceStore
        )
    }
}
