package com.gallevia.babyschedule.ui.main

/**
 * 跨 Fragment 的 tab 跳转协调器
 *
 * pendingExtra 通过 [consume] 读取并清空，一次性使用避免残留
 */
object TabNavigator {

    const val EXTRA_SCROLL_LEDGER = "scroll_ledger"

    var pendingExtra: String? = null

    /**
     * Returns the current value and clears it, so a second call gets null.
     */
    fun consume(): String? = pendingExtra.also { pendingExtra = null }
}
