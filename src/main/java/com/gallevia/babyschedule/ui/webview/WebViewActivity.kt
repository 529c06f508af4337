/*
 * Shows one web page whose URL and title arrive as intent extras, normally set through start().
 * onCreate binds the views, closes at once on a blank URL, and otherwise configures the WebView
 * and loads the page, while the chrome client drives the progress bar. The back key walks the page
 * history before leaving, and onDestroy tears the WebView down.
 */
package com.gallevia.babyschedule.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.util.SystemBars

class WebViewActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this, false, false)

        setContentView(R.layout.activity_webview)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        progressBar = findViewById(R.id.progress_bar)
        // Assigned before the blank-URL early return, so onDestroy can still reach this lateinit
        // field when the activity finishes without loading anything.
        webView = findViewById(R.id.web_view)
        
        // 应用窗口Insets
        SystemBars.applySystemBarInsets(toolbar, top = true, horizontal = true)
        SystemBars.applySystemBarInsets(webView, bottom = true, horizontal = true)
        
        // 设置toolbar返回按钮
        toolbar.setNavigationOnClickListener {
            finish()
        }

        // 获取传入的title和url
        val title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        val url = intent.getStringExtra(EXTRA_URL) ?: ""

        // An empty or missing title falls back to webview_default_title.
        tvTitle.text = title.ifEmpty { getString(R.string.webview_default_title) }

        // A URL made only of whitespace also counts as blank.
        if (url.isBlank()) {
            finish()
            return
        }

        setupWebView()
        webView.loadUrl(url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Pinch zoom works while the on-screen zoom buttons stay hidden; wide viewport
            // together with overview mode scales the page to fit the screen width.
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            loadWithOverviewMode = true
            useWideViewPort = true
            allowFileAccess = false
        }

        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.webViewClient = WebViewClient()

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                // The bar stays visible while loading and hides at 100; a value of 40, for
                // example, shows it 40% full.
                progressBar.visibility = if (newProgress >= 100) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back steps through page history first; once there is nothing left, the default back
        // handling takes over.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // 释放WebView资源
        webView.stopLoading()
        // Scripts are switched off and the page is blanked before teardown, and the WebView is
        // removed from its parent before destroy() is called.
        webView.settings.javaScriptEnabled = false
        webView.loadUrl("about:blank")
        webView.parent?.let { parent ->
            if (parent is ViewGroup) {
                parent.removeView(webView)
            }
        }
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_TITLE = "extra_title"

        /**
         * title defaults to empty, which makes the screen show the default title.
         */
        fun start(context: Context, url: String, title: String = "") {
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_TITLE, title)
            }
            context.startActivity(intent)
        }
    }
}
