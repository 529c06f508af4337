/*
 * Exception signalling that login is needed; isAuthRequired checks only the thrown type, not the
 * message.
 */
package com.gallevia.babyschedule.net.api

class AuthRequiredException(
    message: String = DEFAULT_MESSAGE
) : RuntimeException(message) {
    companion object {
        const val DEFAULT_MESSAGE = "请先登录"

        fun isAuthRequired(error: Throwable): Boolean = error is AuthRequiredException
    }
}
