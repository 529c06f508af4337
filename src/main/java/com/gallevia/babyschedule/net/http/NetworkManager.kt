package com.gallevia.babyschedule.net.http

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.gallevia.babyschedule.net.api.ApiConfig
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络层单例。
 *
 * 使用约定：
 *  1. Application.onCreate() 里调用 init()，指定 baseUrl 和日志开关；
 *  2. 各业务域 Repository 通过 createService<T>() 拿到 Retrofit 接口实现；
 *  3. gson() 供其他模块复用同一个 Gson 保证反序列化一致；
 *  4. init() 之前调用 createService / gson 会抛 IllegalStateException。
 */
object NetworkManager {

    /**
     * Volatile, and written last in init(). A thread that reads true therefore also sees the
     * lateinit fields assigned before it.
     */
    @Volatile
    private var initialized: Boolean = false
    private lateinit var okHttpClient: OkHttpClient
    private lateinit var retrofit: Retrofit
    private lateinit var gson: Gson
    private var appContext: Context? = null

    /**
     * 401 Unauthorized 回调。由上层注入，用于踢回登录页。
     *
     * UnauthorizedInterceptor 在 OkHttp 工作线程里运行，
     * 所以回调会通过主线程 Handler post 到 UI 线程执行。
     */
    @Volatile
    private var unauthorizedHandler: (() -> Unit)? = null

    /**
     * 初始化网络层。必须在使用 createService / gson 之前调用；重复调用会被忽略。
     *
     * @param context 用于读取 Application Context；不强制要求 Activity。
     * @param baseUrl Retrofit baseUrl。
     * @param enableLog 是否注入 HttpLogger。
     */
    @Synchronized
    fun init(
        context: Context,
        baseUrl: String = ApiConfig.BASE_URL,
        enableLog: Boolean = true
    ) {
        // Later calls are ignored even with a different baseUrl or enableLog; only resetForTest()
        // allows a rebuild.
        if (initialized) return

        appContext = context.applicationContext

        gson = GsonBuilder()
            .setLenient()
            .create()

        // 拦截器顺序（OkHttp 按 addInterceptor 顺序，先添加的在最外层）：
        //   HttpLogger — 打印完整请求+响应
        //   CommonHeaderInterceptor — 注入公共 Header 与 Authorization
        //   UnauthorizedInterceptor — 监听 401 清 token + 触发踢登录回调
        val interceptors = mutableListOf<Interceptor>()
        if (enableLog) {
            interceptors += HttpLogger()
        }
        interceptors += CommonHeaderInterceptor()
        interceptors += UnauthorizedInterceptor()

        // addInterceptor registers application interceptors, which run once per call, not once per
        // redirect or retry.
        val client = OkHttpClient.Builder()
            .connectTimeout(ApiConfig.CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(ApiConfig.READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(ApiConfig.WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .callTimeout(ApiConfig.CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .apply { interceptors.forEach { addInterceptor(it) } }
            .build()
        okHttpClient = client

        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

        // Must stay the last step, or a reader could see true before retrofit and gson are
        // assigned.
        initialized = true
    }

    /**
     * 创建某个 Retrofit 接口的代理实现。
     * 用法：`val api: LoginApi = NetworkManager.createService(LoginApi::class.java)`
     */
    fun <T : Any> createService(serviceClass: Class<T>): T {
        check(initialized) {
            "NetworkManager 必须先在 Application.onCreate 中调用 init() 初始化"
        }
        return retrofit.create(serviceClass)
    }

    /** Kotlin inline 糖，等价于 createService(Foo::class.java) */
    inline fun <reified T : Any> createService(): T = createService(T::class.java)

    /**
     * 仅供单测使用：重置初始化状态以便重新 init。
     * 生产代码切勿调用。
     */
    @Synchronized
    fun resetForTest() {
        // Only the flag is cleared. The old client, retrofit and gson stay until the next init()
        // overwrites them.
        initialized = false
    }

    /** 复用同一 Gson 实例，其他模块需要时用此取 */
    fun gson(): Gson {
        check(initialized) { "NetworkManager 必须先 init() 后才能使用 gson()" }
        return gson
    }

    /**
     * 注册 401 回调（传 null 取消）。收到 401 后会清 UserPrefs token 并
     * 通过主线程 Handler 触发回调，通常由上层跳到登录页。
     */
    fun setUnauthorizedHandler(handler: (() -> Unit)?) {
        unauthorizedHandler = handler
    }

    /**
     * [UnauthorizedInterceptor] 回调入口：未注册回调时忽略，否则 post 到主线程执行。
     */
    internal fun notifyUnauthorized() {
        // The handler is read once here, so clearing it before the post runs still invokes this
        // one. Each 401 posts its own call, so concurrent 401s invoke it several times.
        val handler = unauthorizedHandler ?: return
        Handler(Looper.getMainLooper()).post { handler() }
    }
}
