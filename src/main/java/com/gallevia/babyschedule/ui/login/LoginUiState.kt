/*
 * Immutable state for the login screen; every field defaults to an empty, idle value.
 */
package com.gallevia.babyschedule.ui.login

data class LoginUiState(
    val phone: String = "",
    val code: String = "",
    val countdown: Int = 0,
    val isLoading: Boolean = false,
    val error: String? = null,
    val sendCodeSuccess: Boolean = false,
    val loginSuccess: Boolean = false
)
