/*
 * Lists the special record kinds, each with a string resource label, and turns stored names back
 * into a kind.
 */
package com.gallevia.babyschedule.data.model

import com.gallevia.babyschedule.R

/** 自定义记录的类型 */
enum class SpecialType(val labelRes: Int) {
    SCORE(R.string.special_module_score),
    PIGGY(R.string.special_module_piggy),
    PREPAID(R.string.special_module_prepaid);

    companion object {
        val ENTRY_ORDER = listOf(SCORE, PIGGY, PREPAID)

        /**
         * Null, empty or unknown names give null. Matching is exact and case-sensitive.
         */
        fun fromName(name: String?): SpecialType? =
            name?.takeIf { it.isNotEmpty() }?.let { n ->
                ENTRY_ORDER.find { it.name == n }
            }
    }
}
