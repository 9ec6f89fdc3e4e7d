/*
 * Opens VerifyActivity in phone mode for a new user with a saved profile, submits a number, and
 * reads the code TestBackend printed for that SMS to type it into the four code fields. The saved
 * profile stays unverified after the request and turns verified only after the code.
 */
package com.milaren.app.presentation.verify

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.gson.Gson
import com.milaren.app.R
import com.milaren.app.TestBackend
import com.milaren.app.data.Jobs
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.verify.fragments.phone.VerifySmsCodeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Verifying the phone: the number gets an SMS code, and only the code entered from it marks the profile's phone verified. */
@RunWith(RobolectricTestRunner::class)
class VerifyPhoneTest {

    @Test
    fun thePhoneIsVerifiedByTheSmsCodeNotByTheRequestForIt() {
        val app = RuntimeEnvironment.getApplication()
        Jobs.register()
        val profiles = ProfileProvider(app, Gson())
        profiles.saveUsersProfile(IProfileInteractor.getInstance().getProfile().blockingGet())
        val verify = Robolectric.buildActivity(VerifyActivity::class.java, Intent(app, VerifyActivity::class.java)
            .putExtra(VerifyActivity.EXTRA_IS_PHONE_VERIFY, true)).setup().get()

        verify.findViewById<EditText>(R.id.edtPhone).setText("2025550143")
        verify.findViewById<View>(R.id.btnSend).performClick()
        // The code fragment being resumed shows the request for the code went through.
        Jobs.await { verify.supportFragmentManager.fragments.any { it is VerifySmsCodeFragment && it.isResumed } }
        assertEquals(false, profiles.usersProfile?.phoneVerified)

        // The latest console line starting with "[sms to " is read under the console's lock, and
        // its last four characters are the code.
        val code = synchronized(TestBackend.console) { TestBackend.console.last { it.startsWith("[sms to ") } }.takeLast(4)
        // Digit i of the code goes into field i, in the order the fields are listed.
        listOf(R.id.edtCode1, R.id.edtCode2, R.id.edtCode3, R.id.edtCode4).forEachIndexed { i, field ->
            verify.findViewById<EditText>(field).setText(code[i].toString())
        }
        Jobs.await { profiles.usersProfile?.phoneVerified == true }
    }
}
