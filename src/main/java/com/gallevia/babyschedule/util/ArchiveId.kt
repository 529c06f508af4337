package com.gallevia.babyschedule.util

import java.util.Locale

/**
 * 宝宝档案编号（JN-XXXXXX 六位）生成与格式化。
 * 对宝宝 id 做稳定哈希，保证同一宝宝编号稳定、可读。
 */
object ArchiveId {

    /**
     * 根据宝宝 id 生成档案编号，固定展示 `JN-XXXXXX` 六位。
     * 实现：对 id 字符串做稳定的哈希取值，取低 24 位映射为 6 位大写十六进制；id 为空时返回 "--"。
     */
    fun format(babyId: String?): String {
        if (babyId.isNullOrBlank()) return "--"
        var h = 0
        // Same 31-based polynomial as String.hashCode; Int overflow wraps, so one id always gives
        // the same h.
        for (ch in babyId) h = 31 * h + ch.code
        // Masking keeps 0..0xFFFFFF even for negative h. For example, "a" gives 97, which becomes
        // "JN-000061".
        val code = (h and 0xFFFFFF).toString(16).uppercase(Locale.ROOT).padStart(6, '0')
        return "JN-$code"
    }
}
