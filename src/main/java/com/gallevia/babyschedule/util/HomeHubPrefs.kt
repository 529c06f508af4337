/*
 * Remembers the last selected bottom tab, clamping the index to 0..3 on both write and read.
 */
package com.gallevia.babyschedule.util

/**
 * 首页外壳底部 Tab 的最近选中页（0..3），本地持久化。
 */
object HomeHubPrefs {
    private const val KEY_PAGE_INDEX = "home_hub_page_index"

    fun pageIndex(): Int = MMKVStore.getInt(KEY_PAGE_INDEX, 0).coerceIn(0, 3)

    fun savePageIndex(index: Int) {
        MMKVStore.putInt(KEY_PAGE_INDEX, index.coerceIn(0, 3))
    }
}
