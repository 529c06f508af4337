/*
 * Logs each HTTP exchange to logcat at INFO level under one tag. Before the call it logs the
 * request line, headers and body. After the call it logs the status, elapsed milliseconds, headers
 * and body, or, if an IOException is thrown, the exception and elapsed time. Bodies whose declared
 * length exceeds the limit become a placeholder. The response body is read from a clone of its
 * buffered source, so downstream code can still consume it. All output goes through logChunked,
 * and with enabled false the request is only forwarded.
 */
package com.gallevia.babyschedule.net.http

import android.util.Log
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

/**
 * 简易的 OkHttp 网络日志拦截器。
 *
 * 设计目标：
 *  - 不依赖第三方日志拦截器，只用 android.util.Log；
 *  - 默认开启；通过构造参数 `enabled` 关闭后是 pass-through；
 *  - 单次输出带结构化边界（请求方法 + URL + Headers + Body / 状态码 + 耗时 + Headers + Body），
 *    便于 logcat 过滤时准确定位；
 *  - 对 body 做长度限制（默认超过 2MB 不打印），避免大 JSON 把缓冲区打爆。
 *
 * 接入位置：[NetworkManager.init] 里按 enableLog 参数注入。
 */
class HttpLogger(
    private val tag: String = DEFAULT_TAG,
    private val enabled: Boolean = true,
    /** body 最大打印字节数；超过直接打"[Body 过大跳过]"占位符。 */
    private val maxBodyLogSize: Long = DEFAULT_MAX_BODY_LOG_SIZE
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // When disabled, nothing is timed or logged, and the request is passed on untouched.
        if (!enabled) return chain.proceed(chain.request())

        val request = chain.request()
        // nanoTime is monotonic, so the measured time ignores wall-clock changes and covers every
        // interceptor after this one plus the network.
        val startNs = System.nanoTime()

        logRequest(request)

        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            // 网络层异常也打出来，便于排查连不上/超时类问题
            logChunked(
                "→→→ IO 异常（耗时 ${TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)} ms） ${request.url}" +
                "\n异常信息: ${e.javaClass.simpleName} - ${e.message}"
            )
            // Rethrown after logging so the caller still receives the original failure.
            throw e
        }

        val costMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        logResponse(response, costMs)
        return response
    }

    // ----- 打印实现 -----

    private fun logRequest(request: Request) {
        val sb = StringBuilder()
        sb.append("→ ").append(request.method).append(' ').append(request.url).append('\n')
        sb.append("Headers (").append(request.headers.size).append("):\n")
        request.headers.forEach { (name, value) ->
            sb.append(name).append(": ").append(value).append('\n')
        }
        val body = request.body
        if (body != null) {
            sb.append("\n请求体:\n").append(formatRequestBody(body))
        }
        // The request block opens with the header divider and the response block closes with the
        // footer divider, so a completed exchange is framed. After an IOException, no footer is
        // written.
        logChunked("$HEADER_DIVIDER\n${sb.toString().trimEnd()}\n")
    }

    private fun logResponse(response: Response, costMs: Long) {
        val sb = StringBuilder()
        // A blank reason phrase is printed as "OK" whatever the status code is.
        sb.append("← ")
            .append(response.code).append(' ').append(response.message.ifBlank { "OK" }).append(' ')
            .append(response.request.url).append(" (耗时 ").append(costMs).append(" ms)").append('\n')
        sb.append("Headers (").append(response.headers.size).append("):\n")
        response.headers.forEach { (name, value) ->
            sb.append(name).append(": ").append(value).append('\n')
        }
        val body = response.body
        if (body != null) {
            sb.append("\n响应体:\n").append(formatResponseBody(body))
        }
        logChunked(sb.toString().trimEnd() + "\n" + FOOTER_DIVIDER)
    }

    private fun formatRequestBody(body: RequestBody): String {
        val length = body.contentLength()
        // contentLength is -1 when unknown, which never exceeds the limit, so such bodies are read
        // in full. A declared 3 MB body against the default 2 MB limit gets the placeholder.
        if (length > maxBodyLogSize) return "[Body 过大跳过] length=$length bytes, type=${body.contentType()}"
        return runCatching {
            val buffer = Buffer().also(body::writeTo)
            buffer.readString(pickCharset(body.contentType()))
        }.getOrElse { "[无法读取 Body] ${it.javaClass.simpleName}: ${it.message}" }
    }

    private fun formatResponseBody(body: ResponseBody): String {
        val length = body.contentLength()
        if (length > maxBodyLogSize) return "[Body 过大跳过] length=$length bytes, type=${body.contentType()}"
        return runCatching {
            val source = body.source()
            // Pulls the whole response into the source's buffer. Cloning it leaves those bytes in
            // place for the real consumer.
            source.request(Long.MAX_VALUE)
            // 读副本，不消费原始 body
            val buffer = source.buffer.clone()
            buffer.readString(pickCharset(body.contentType()))
        }.getOrElse { "[无法读取 Body] ${it.javaClass.simpleName}: ${it.message}" }
    }

    private fun pickCharset(contentType: MediaType?): Charset {
        // Content-Type "application/json" with no charset parameter falls back to UTF-8.
        return contentType?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
    }

    /**
     * logcat 单条日志上限约 4KB，超过会被截断。这里按 3800 字符切片，保证跨行 JSON 也能完整看到。
     */
    private fun logChunked(msg: String) {
        if (msg.length <= CHUNK_LOG_SIZE) {
            Log.println(Log.INFO, tag, msg)
            return
        }
        var offset = 0
        while (offset < msg.length) {
            // For example, 8000 characters are logged as three calls covering 0–3800, 3800–7600
            // and 7600–8000.
            val end = (offset + CHUNK_LOG_SIZE).coerceAtMost(msg.length)
            Log.println(Log.INFO, tag, msg.substring(offset, end))
            offset = end
        }
    }

    companion object {
        const val DEFAULT_TAG: String = "HttpLogger"
        /**
         * 2,097,152 bytes.
         */
        private const val DEFAULT_MAX_BODY_LOG_SIZE: Long = 2L * 1024 * 1024
        private const val CHUNK_LOG_SIZE: Int = 3800

        private const val HEADER_DIVIDER: String = "┌──────── HTTP ────────"
        private const val FOOTER_DIVIDER: String = "└──────── HTTP END ────"
    }
}
