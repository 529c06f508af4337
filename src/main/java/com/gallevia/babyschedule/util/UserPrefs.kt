package com.gallevia.babyschedule.util

/**
 * 当前登录用户与 Access Token（仅用 MMKV，重启后仍在）。
 */
object UserPrefs {
    private const val KEY_ACCESS_TOKEN = "user_access_token"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_USER_PHONE = "user_phone"
    private const val KEY_NICKNAME = "user_nickname"

    /** Blank when nobody is signed in; StoreKeys maps a blank id to the guest namespace. */
    val userId: String
        get() = MMKVStore.getString(KEY_USER_ID)

    val userPhone: String
        get() = MMKVStore.getString(KEY_USER_PHONE)

    val nickname: String
        get() = MMKVStore.getString(KEY_NICKNAME)

    fun getAccessToken(): String? = MMKVStore.getString(KEY_ACCESS_TOKEN).ifEmpty { null }

    fun isLoggedIn(): Boolean = !getAccessToken().isNullOrEmpty()

    /** 登录成功后写入 token 与用户信息。 */
    fun saveLogin(token: String, userId: String?, phone: String?, nickname: String?) {
        MMKVStore.putString(KEY_ACCESS_TOKEN, token)
        MMKVStore.putString(KEY_USER_ID, userId.orEmpty())
        MMKVStore.putString(KEY_USER_PHONE, phone.orEmpty())
        MMKVStore.putString(KEY_NICKNAME, nickname.orEmpty())
    }

    /** Only the token is removed; the user id stays, so the user's local data is still reached. */
    fun clearToken() {
        MMKVStore.remove(KEY_ACCESS_TOKEN)
    }

    /** Removes only this object's keys; the privacy and onboarding flags stay. */
    fun clear() {
        MMKVStore.remove(KEY_ACCESS_TOKEN)
        MMKVStore.remove(KEY_USER_ID)
        MMKVStore.remove(KEY_USER_PHONE)
        MMKVStore.remove(KEY_NICKNAME)
    }

    /** 手机号脱敏，如 13812345678 → 138****5678；不足 7 位原样返回。 */
    fun maskPhone(phone: String): String =
        if (phone.length < 7) phone else phone.take(3) + "****" + phone.takeLast(4)
}
