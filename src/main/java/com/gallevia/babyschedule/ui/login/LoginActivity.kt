/*
 * Runs sign-in with a phone number and a text-message code. sendCode and login read the fields and
 * check the input, then call AuthRepository in lifecycleScope and pass each outcome to render.
 * Every screen change goes through render: it stores the new LoginUiState as the only state,
 * derives the button states and text from it, shows and then clears any error, and finishes with
 * RESULT_OK once loginSuccess is set. The resend countdown runs inside the same coroutine as the
 * send request, with one render per second.
 */
package com.gallevia.babyschedule.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.util.UserPrefs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 手机号 + 短信验证码登录。成功后保存 token / 用户，并以 RESULT_OK + extra_login_success 结束。
 */
class LoginActivity : AppCompatActivity() {

    private val repository = AuthRepository()
    /**
     * render replaces this value as a whole; each handler builds the next value with copy from the
     * current one.
     */
    private var state = LoginUiState()

    private lateinit var phoneField: EditText
    private lateinit var codeField: EditText
    private lateinit var sendCodeButton: TextView
    private lateinit var loginButton: TextView
    private lateinit var privacyBox: CheckBox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        phoneField = findViewById(R.id.field_phone)
        codeField = findViewById(R.id.field_code)
        sendCodeButton = findViewById(R.id.btn_send_code)
        loginButton = findViewById(R.id.btn_login)
        privacyBox = findViewById(R.id.cb_privacy)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        sendCodeButton.setOnClickListener { sendCode() }
        loginButton.setOnClickListener { login() }
        render(state)
    }

    private fun sendCode() {
        val phone = phoneField.text.toString().trim()
        // An empty phone number stops here with a hint toast, and no request is sent.
        if (phone.isEmpty()) return toast(getString(R.string.login_phone_hint))
        render(state.copy(phone = phone, isLoading = true, error = null))
        // lifecycleScope cancels this coroutine, countdown included, when the activity is
        // destroyed.
        lifecycleScope.launch {
            repository.sendCode(phone)
                .onSuccess {
                    render(state.copy(isLoading = false, sendCodeSuccess = true))
                    toast(getString(R.string.login_code_sent))
                    // The button stays disabled until the countdown reaches 0.
                    for (seconds in CODE_COUNTDOWN_SECONDS downTo 1) {
                        // state is read again on each tick, so changes made meanwhile, such as a
                        // login that is loading, are kept while countdown steps down 60, 59, … 1.
                        render(state.copy(countdown = seconds))
                        delay(1000)
                    }
                    // Countdown 0 enables the send button again, unless a request is loading at
                    // that moment.
                    render(state.copy(countdown = 0))
                }
                .onFailure { render(state.copy(isLoading = false, error = it.message)) }
        }
    }

    private fun login() {
        val phone = phoneField.text.toString().trim()
        val code = codeField.text.toString().trim()
        if (phone.isEmpty()) return toast(getString(R.string.login_phone_hint))
        if (code.isEmpty()) return toast(getString(R.string.login_code_hint))
        // The privacy box is checked only after both fields, so an empty field is reported first.
        if (!privacyBox.isChecked) return toast(getString(R.string.login_privacy_required))
        render(state.copy(phone = phone, code = code, isLoading = true, error = null))
        lifecycleScope.launch {
            repository.login(phone, code)
                .onSuccess { data ->
                    // A response without a token is a failed login.
                    val token = data.accessToken
                    if (token.isNullOrEmpty()) {
                        render(state.copy(isLoading = false, error = "登录失败"))
                        return@onSuccess
                    }
                    // UserPrefs.saveLogin stores missing user fields as empty strings.
                    UserPrefs.saveLogin(token, data.user?.id, data.user?.phone, data.user?.nickname)
                    render(state.copy(isLoading = false, loginSuccess = true))
                }
                .onFailure { render(state.copy(isLoading = false, error = it.message)) }
        }
    }

    private fun render(newState: LoginUiState) {
        state = newState
        // The send button stays off while any request is loading or the countdown is running. The
        // login button is off only while loading.
        sendCodeButton.isEnabled = !state.isLoading && state.countdown == 0
        sendCodeButton.text = if (state.countdown > 0) {
            getString(R.string.login_countdown, state.countdown)
        } else {
            getString(R.string.login_send_code)
        }
        loginButton.isEnabled = !state.isLoading
        state.error?.let {
            toast(it)
            // Shown once; the error is cleared so a later render does not repeat it.
            state = state.copy(error = null)
        }
        // Any state with loginSuccess set that passes through render finishes the activity, and
        // nothing resets the flag.
        if (state.loginSuccess) {
            toast(getString(R.string.login_success_toast))
            // AuthGuard.onLoginResult needs both RESULT_OK and this extra.
            setResult(RESULT_OK, Intent().putExtra("extra_login_success", true))
            finish()
        }
    }

    private fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Seconds before another code can be requested; the loop above renders once per second.
         */
        private const val CODE_COUNTDOWN_SECONDS = 60
    }
}
