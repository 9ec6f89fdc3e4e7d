/*
 * Exercises the app's real auth code, LoginPresenter and the profile and file interactors, against
 * the server that TestBackend starts under Robolectric. Accounts come from Jobs.register. The
 * login path goes through logIn: it clears the stored token, starts the presenter and blocks in
 * Jobs.await until the fake view has recorded either a saved credential or an error. Results are
 * read back from the shared LoginSettingsStorage token, the fetched profile or the
 * RetrofitException kind, so each test sets or reads that token within its own steps.
 */
package com.milaren.app.data

import com.google.gson.Gson
import com.milaren.app.TestBackend
import com.milaren.app.data.prefs.LoginSettingsStorage
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.interactor.IFileInteractor
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.presentation.auth.mvp.contract.LoginScreen
import com.milaren.app.presentation.auth.mvp.presenter.LoginPresenter
import com.valnolia.data.net.exception.RetrofitException
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.TimeUnit

/** Register with a photo, token refresh (and its refusal) and the wrong-password path, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val provider = ProfileProvider(context, Gson())

    /** The login screen as LoginPresenter sees it. */
    private inner class LoginView : LoginScreen.View {
        // Set when the presenter calls saveCredential; logIn waits until this or error changes.
        var credentialSaved = false
        var error: CharSequence? = null
        override fun showAlert(message: Int) {}
        override fun saveCredential() { credentialSaved = true }
        override fun stringFromResources(res: Int) = context.getString(res)
        override fun showSimpleDialog(msg: CharSequence) {}
        override fun showErrorMessage(msg: CharSequence) { error = msg }
        override fun showProgress(requestId: Int?) {}
        override fun hideProgress() {}
        // Neither stream emits or completes, so anything the presenter waits on for a retry stays
        // pending.
        override fun getFlowableForRetries(): Flowable<Boolean> = Flowable.never()
        override fun getSingleForRetries(): Single<Boolean> = Single.never()
        // Disposables are not kept, so nothing is disposed when a test ends.
        override fun manageDisposable(disposable: Disposable) {}
    }

    private fun logIn(email: String, password: String) = LoginView().also { view ->
        LoginSettingsStorage.instance.token = ""
        LoginPresenter(view, provider).onAuthClicked(email, password)
        Jobs.await { view.credentialSaved || view.error != null }
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val account = Jobs.register()
        val view = logIn(account.email, account.password + "x")
        assertEquals("Wrong password", view.error)
        assertFalse(view.credentialSaved)
        assertEquals("", LoginSettingsStorage.instance.token)
    }

    @Test
    fun registeringWithAPhotoGivesTheProfileAServedAvatar() {
        val photo = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), 1, 2, 3, 4)
        // The bytes are compared one for one after the download, so the served avatar must be the
        // uploaded photo unchanged.
        Jobs.register(photo)
        val avatar = IProfileInteractor.getInstance().getProfile().blockingGet().avatarUrl!!
        val file = File(context.cacheDir, "avatar.jpg")
        IFileInteractor.getInstance().downloadFile(avatar, file.path).blockingAwait()
        assertArrayEquals(photo, file.readBytes())
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallRetried() {
        val account = Jobs.register()
        // The getProfile call must still succeed afterwards, and the stored token must differ from
        // the registered one, which shows a refresh happened and the call was repeated.
        TestBackend.server.expireTokens()
        assertEquals(account.email, IProfileInteractor.getInstance().getProfile().blockingGet().email)
        assertNotEquals(account.token, LoginSettingsStorage.instance.token)
    }

    @Test
    fun aRefusedRefreshEndsTheCallWithTheServersRefusal() {
        Jobs.register()
        // A token the server does not know, so the refresh is refused; the call must end with
        // exactly one error, of Kind.HTTP, within the 20-second wait.
        LoginSettingsStorage.instance.token = "unknown"
        val error = IProfileInteractor.getInstance().getProfile().test().awaitDone(20, TimeUnit.SECONDS).errors().single()
        assertEquals(RetrofitException.Kind.HTTP, (error as RetrofitException).kind)
    }
}
