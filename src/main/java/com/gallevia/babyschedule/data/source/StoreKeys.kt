/*
 * Builds storage key strings: user keys get "bs_", a sanitized namespace and "_" in front, global
 * keys get "bsg_", and a key that already carries either prefix has it stripped before the new
 * prefix is added.
 */
package com.gallevia.babyschedule.data.source

object StoreKeys {
    const val USER_PREFIX = "bs_"
    const val GLOBAL_PREFIX = "bsg_"
    const val GUEST_NAMESPACE = "guest"

    // Characters other than letters, digits, '_' and '-' become '_'; blank ids fall back to the guest namespace.
    fun namespaceOf(userId: String?): String {
        val raw = userId?.trim().orEmpty()
        if (raw.isEmpty()) return GUEST_NAMESPACE
        return raw.map { char -> if (char.isLetterOrDigit() || char == '_' || char == '-') char else '_' }
            .joinToString("")
            .ifEmpty { GUEST_NAMESPACE }
    }

    /**
     * Example: userKey("bs_theme", "ab.c") strips "bs_" to leave "theme", then yields
     * "bs_ab_c_theme".
     */
    fun userKey(key: String, userId: String?): String =
        userPrefix(userId) + normalize(key)

    fun userPrefix(userId: String?): String = USER_PREFIX + namespaceOf(userId) + "_"

    fun globalKey(key: String): String = GLOBAL_PREFIX + normalize(key)

    private fun normalize(key: String): String =
        key.removePrefix(USER_PREFIX).removePrefix(GLOBAL_PREFIX)
}
