package com.gallevia.babyschedule

import android.os.Looper
import android.view.View
import com.gallevia.babyschedule.data.repository.LocalDataCleaner
import com.gallevia.babyschedule.data.repository.SyncCoordinator
import com.gallevia.babyschedule.ui.login.AuthGuard
import com.gallevia.babyschedule.ui.login.AuthRepository
import com.gallevia.babyschedule.ui.main.MainActivity
import com.gallevia.babyschedule.util.UserPrefs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared by the job tests. */
object TestSupport {

    /** Robolectric gives each test fresh preferences, but the app's singletons keep memory: drop it. */
    fun reset() {
        LocalDataCleaner.clearAll(clearDisk = false)
        SyncCoordinator.resetState()
        AuthGuard.clearPendingAction()
    }

    /** Runs the main looper for [seconds] of simulated time. */
    fun idle(seconds: Long = 1) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    /**
     * Runs the main looper, letting simulated time pass too (the app's delays), until [done]
     * holds, while background work (IO, the server) goes on.
     */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(25)
        }
        assertTrue("timed out waiting for $what", done())
    }

    /** Opens the main screen and switches to the bottom tab [tabId]. */
    fun openTab(tabId: Int): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(2)
        main.findViewById<View>(tabId).performClick()
        idle(2)
        return main
    }

    /** Signs in through the app's AuthRepository with the code that the stand-in server issued. */
    fun signIn(phone: String = "13800138000") {
        val server = LocalServer.server
        val auth = AuthRepository()
        runBlocking { auth.sendCode(phone).getOrThrow() }
        val data = runBlocking { auth.login(phone, server.lastCode(phone)!!).getOrThrow() }
        UserPrefs.saveLogin(data.accessToken!!, data.user?.id, data.user?.phone, data.user?.nickname)
    }
}
