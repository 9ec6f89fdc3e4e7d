package com.milaren.app

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.milaren.app.domain.entity.UserLoginEntity
import com.milaren.app.domain.entity.UserRegEntity
import com.milaren.app.domain.interactor.IAuthInteractor
import com.milaren.app.presentation.services.ChatSocketService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (not a test: surefire's default includes skip it; run it with -Dtest=StartApp).
 * Starts the app as the host would: the backend replacement, MilaRenApplication and the launcher activity from the
 * manifest, then every activity and service that one starts. Prints the screen reached and its texts, and writes a screenshot.
 * -Dstart.login=true registers and logs a user in first; -Dstart.screenshot=PATH (default target/start-screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        installProviders()
        serveSocketService()
        if (System.getProperty("start.login") == "true") logIn()
        val screen = launch().get()
        println("Screen: ${describe(screen)}")
        println("Shows: ${texts(screen.window.decorView).joinToString(" | ")}")
        dialogs(screen).forEach { println("Dialog ${it.javaClass.simpleName}: ${texts(it.dialog!!.window!!.decorView).joinToString(" | ")}") }
        val png = File(System.getProperty("start.screenshot") ?: "target/start-screen.png")
        screenshot(screen, png)
        println("Screenshot: ${png.absolutePath}")
    }

    companion object {
        private const val SPLASH_DELAY_MS = 1000L

        /**
         * The manifest's content providers, which the system creates at process start and Robolectric doesn't
         * (androidx.startup's InitializationProvider starts WorkManager).
         */
        fun installProviders() {
            val context = RuntimeEnvironment.getApplication()
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
                .forEach { context.contentResolver.acquireContentProviderClient(it.authority)?.close() }
        }

        /** The chat socket service the app binds: Robolectric answers bindService with no service unless told which. */
        fun serveSocketService() {
            val app = RuntimeEnvironment.getApplication()
            val service = service(Intent(app, ChatSocketService::class.java))
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ChatSocketService::class.java), service.onBind(null))
        }

        /** The services the app runs, one instance each as the system keeps them (the bound one included). */
        private val services = HashMap<String, Service>()

        private fun service(intent: Intent): Service {
            val name = intent.component!!.className
            return services[name]?.takeIf { it.application === RuntimeEnvironment.getApplication() }
                ?: Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create().get().also { services[name] = it }
        }

        /** Delivers the services the app started and stopped, as the system would: Robolectric only records them. */
        fun deliverServices() {
            val app = shadowOf(RuntimeEnvironment.getApplication())
            generateSequence { app.nextStartedService }.forEach { service(it).onStartCommand(it, 0, 1) }
            generateSequence { app.nextStoppedService }.forEach { services.remove(it.component!!.className)?.onDestroy() }
        }

        /** A new user registered and logged in through the app's AuthInteractor, which stores the token. */
        fun logIn() {
            TestBackend.urls
            val auth: IAuthInteractor = IAuthInteractor.getInstance()
            val email = "start${System.nanoTime()}@example.com"
            auth.registerUser(UserRegEntity("Mila Start", email, "mila${System.nanoTime()}", "secret12", "PERSONAL"), null)
                .andThen(auth.loginUser(UserLoginEntity(email, "secret12")))
                .blockingAwait(30, TimeUnit.SECONDS)
        }

        /**
         * Starts the launcher activity (with [extras], as a push's tap hands them) and follows the activities started
         * from it; returns the last one's controller.
         */
        fun launch(extras: Map<String, String> = emptyMap()): ActivityController<out Activity> {
            TestBackend.urls
            val context = RuntimeEnvironment.getApplication()
            var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
            extras.forEach { (key, value) -> intent!!.putExtra(key, value) }
            var screen: ActivityController<out Activity>? = null
            while (intent != null) {
                val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                // the launcher gets time for its background work (a stored login loads the profile first)
                val waitMs = if (screen == null) 15_000L else 1_000L
                val next = Robolectric.buildActivity(type, intent).setup()
                // the screen it came from goes to the background, and away if it finished, as the system moves it
                screen?.pause()?.stop()?.apply { if (get().isFinishing) destroy() }
                screen = next
                intent = nextStarted(next.get(), waitMs)
            }
            return screen!!
        }

        /** Idles the looper for the splash delay, then waits (up to [waitMs], for background work) for a started one. */
        private fun nextStarted(activity: Activity, waitMs: Long): Intent? {
            val deadline = System.currentTimeMillis() + waitMs
            var idled = 0L
            do {
                if (idled < SPLASH_DELAY_MS) {
                    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); idled += 100
                } else {
                    shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50)
                }
                deliverServices()
                shadowOf(activity).nextStartedActivity?.let { return it }
            } while (idled < SPLASH_DELAY_MS || (!activity.isFinishing && System.currentTimeMillis() < deadline))
            return null
        }

        /** The dialogs shown over the screen, each in its own window. */
        fun dialogs(activity: Activity) = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .filterIsInstance<DialogFragment>().filter { it.isVisible && it.dialog?.window != null }

        fun describe(activity: Activity): String {
            val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
                .filter { it.isVisible }.map { it.javaClass.simpleName }
            return activity.javaClass.simpleName + fragments.joinToString("") { " / $it" }
        }

        /** Texts (or hints of empty fields) of the shown TextViews and Buttons, in layout order. */
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            view is EditText && view.text.isEmpty() -> listOfNotNull(view.hint?.toString()?.let { "[$it]" })
            view is TextView -> listOf(view.text.toString().trim()).filter { it.isNotEmpty() }
            else -> emptyList()
        }

        fun screenshot(activity: Activity, file: File) {
            val decor = activity.window.decorView
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            decor.draw(canvas)
            // the dialogs' windows on top, centred as the window manager places them by default
            dialogs(activity).map { it.dialog!!.window!!.decorView }.forEach {
                canvas.drawColor(Color.argb(128, 0, 0, 0))
                canvas.save()
                canvas.translate((decor.width - it.width) / 2f, (decor.height - it.height) / 2f)
                it.draw(canvas)
                canvas.restore()
            }
            file.absoluteFile.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
