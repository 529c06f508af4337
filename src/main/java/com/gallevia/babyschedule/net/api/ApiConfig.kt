/*
 * Holds networking constants: timeouts in seconds, header names and values, the response codes
 * counted as success, and a base URL resolved once on first access from a compile-time flag, a JVM
 * system property and BuildConfig.
 */
package com.gallevia.babyschedule.net.api

import com.gallevia.babyschedule.BuildConfig

object ApiConfig {
    const val PACKAGE_NAME = "com.example.app"

    const val USE_TEST_SERVER = false

    const val TEST_BASE_URL = "http://192.168.0.112:8000/api/"
    const val PRODUCTION_BASE_URL = "https://api.service-one.example/api/"

    /**
     * Precedence is the test flag first, then a non-blank supplied URL, then the production
     * constant; e.g. (false, " ") gives PRODUCTION_BASE_URL.
     */
    fun resolveBaseUrl(useTestServer: Boolean, buildConfigUrl: String?): String {
        return when {
            useTestServer -> TEST_BASE_URL
            buildConfigUrl.isNullOrBlank() -> PRODUCTION_BASE_URL
            else -> buildConfigUrl
        }
    }

    /**
     * With the flag off and a non-blank URL passed, BASE_URL is that URL, not PRODUCTION_BASE_URL.
     * The system property "babyschedule.apiBaseUrl", when set, replaces BuildConfig.API_BASE_URL.
     */
    val BASE_URL: String = resolveBaseUrl(
        USE_TEST_SERVER,
        System.getProperty("babyschedule.apiBaseUrl") ?: BuildConfig.API_BASE_URL
    )
    /**
     * True whenever the resolved URL equals the test constant, including when a supplied URL is
     * identical to it.
     */
    val isTestServer: Boolean get() = BASE_URL == TEST_BASE_URL

    const val CONNECT_TIMEOUT_SECONDS = 10L
    const val READ_TIMEOUT_SECONDS = 15L
    const val WRITE_TIMEOUT_SECONDS = 15L
    const val CALL_TIMEOUT_SECONDS = 30L
    const val CODE_SUCCESS = 0
    const val CODE_SUCCESS_V2 = 1
    const val CODE_HTTP_OK = 200

    const val OS_TYPE_ANDROID = "android"
    const val HEADER_OS_TYPE = "os_type"
    const val HEADER_USER_AGENT = "User-Agent"
    const val HEADER_PACKAGE_NAME = "X-Package-Name"
    const val HEADER_AUTHORIZATION = "Authorization"
    const val BEARER_PREFIX = "Bearer "
    const val USER_AGENT_DEFAULT = "BabySchedule/1.0"

    /**
     * Lenient check that accepts 0, 1 or 200; a null code is never success.
     */
    fun isSuccessV2(code: Int?): Boolean =
        code == CODE_SUCCESS || code == CODE_SUCCESS_V2 || code == CODE_HTTP_OK

    /**
     * Only 1 passes; requireData and requirePage use this check, so a code of 0 or 200 makes them
     * throw.
     */
    fun isSuccessV2Strict(code: Int?): Boolean =
        code == CODE_SUCCESS_V2
}
