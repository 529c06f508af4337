/*
 * Robolectric test of session expiry. When a signed-in user's server call is answered as
 * unauthorized, the user is logged out, the stored identity and local records are cleared, and
 * LoginActivity is started from the application. The avatar upload in BabyProfileActivity provides
 * the real server call, and LocalServer is set to answer it as unauthorized.
 */
package com.gallevia.babyschedule.auth

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.gallevia.babyschedule.LocalServer
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.repository.RecordRepository
import com.gallevia.babyschedule.ui.baby.BabyProfileActivity
import com.gallevia.babyschedule.ui.login.LoginActivity
import com.gallevia.babyschedule.util.UserPrefs
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SessionTest {

    @Before
    fun setUp() = TestSupport.reset()

    @Test
    fun http401EndsTheSessionClearsDataAndOpensLogin() {
        val app = RuntimeEnvironment.getApplication()
        TestSupport.signIn("13600000001")
        // Kept to show that a later sign-in with the same phone returns the same id.
        val userId = UserPrefs.userId
        RecordRepository.applyLocalAdd(BabyRecord(type = RecordType.FEED, timestamp = 1L))

        // A real call to the server: picking a new avatar uploads it.
        val profile = Robolectric.buildActivity(BabyProfileActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.iv_avatar).performClick()
        val pick = shadowOf(profile).nextStartedActivityForResult
        // A small real PNG in the cache dir gives the upload readable bytes.
        val png = File(app.cacheDir, "avatar.png")
        png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Set just before the pick result is delivered, so the upload is the request that gets the
        // unauthorized answer.
        LocalServer.server.answerUnauthorized(1)
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // The expiry toast appears on a later looper turn, so the test polls for it.
        TestSupport.waitFor("session expiry") { ShadowToast.showedToast(app.getString(R.string.auth_expired_toast)) }

        assertTrue(!UserPrefs.isLoggedIn() && UserPrefs.userId.isEmpty() && UserPrefs.userPhone.isEmpty())
        // The login screen is started from the application, so it is read from the app's shadow
        // rather than the profile activity's.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // The expired user's stored records are gone, also after signing in again.
        TestSupport.signIn("13600000001")
        assertEquals(userId, UserPrefs.userId)
        // Same userId yet a count of 0 shows the records were removed from storage, not merely
        // hidden while logged out.
        assertEquals(0, RecordRepository.totalCount())
    }
}
