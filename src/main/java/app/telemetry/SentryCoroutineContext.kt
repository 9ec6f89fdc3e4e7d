/*
 * Carries a Sentry hub of its own for each coroutine across thread switches, so events captured
 * inside a coroutine get its name plus device and SDK tags. The coroutine machinery calls
 * updateThreadContext on every resume to install that hub and retag its scope. It calls
 * restoreThreadContext on every suspend to put the thread's previous hub back. Because the element
 * is keyed by CoroutineName.Key, it occupies the CoroutineName slot of a context, and a
 * CoroutineName added later replaces it.
 */
package app.telemetry

import io.nodle.sdk.NodleContext
import io.sentry.IHub
import io.sentry.Scope
import io.sentry.Sentry
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.ThreadContextElement

class SentryCoroutineContext constructor(val coroutineName:String, val nodleContext: NodleContext) : AbstractCoroutineContextElement(CoroutineName.Key), ThreadContextElement<IHub> {
    /**
     * Cloned once, from whichever hub is current when the element is constructed, so later changes
     * to that hub are not picked up here.
     */
    val hub: IHub = Sentry.getCurrentHub().clone()

    private fun Scope.applyScopeTags() {
        setTag("CoroutineName", this@SentryCoroutineContext.coroutineName)
        setTag("NodleKey", this@SentryCoroutineContext.nodleContext.sdkConfig.get("devkey", "default"))
        setTag("App Name", this@SentryCoroutineContext.nodleContext.applicationName)
        setTag("Phone Model", this@SentryCoroutineContext.nodleContext.phoneModel)
        setContexts("DevKey", this@SentryCoroutineContext.nodleContext.sdkConfig.get("devkey", "default"))
        setContexts("NodleSdk Version", this@SentryCoroutineContext.nodleContext.gitSHA)
        setContexts("App Name", this@SentryCoroutineContext.nodleContext.applicationName)
        setContexts("Phone Model", this@SentryCoroutineContext.nodleContext.phoneModel)
        // Battery context is set only when a level is available; a null level leaves any earlier
        // Battery value on this hub untouched.
        this@SentryCoroutineContext.nodleContext.batteryLevel?.let { setContexts("Battery",it) }
    }
    private fun Scope.tagCoroutineName() {
        setTag("CoroutineName", this@SentryCoroutineContext.coroutineName)
    }
    // Installs this coroutine's own cloned hub and returns the previous one for restoring.
    override fun updateThreadContext(context: CoroutineContext): IHub {
        val oldState = Sentry.getCurrentHub()
        Sentry.setCurrentHub(hub)
        Sentry.configureScope{ it.applyScopeTags() }
        return oldState
    }
    override fun restoreThreadContext(context: CoroutineContext, oldState: IHub) {
        Sentry.setCurrentHub(oldState)
        // This runs after the swap, so the name tag is written to the restored hub's scope, not to
        // this element's hub.
        Sentry.configureScope{ it.tagCoroutineName() }
    }

    /**
     * Equality and hashCode use only the name and NodleContext, so two elements holding different
     * hubs still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SentryCoroutineContext) return false
        if (coroutineName != other.coroutineName) return false
        if (nodleContext != other.nodleContext) return false

        return true
    }

    override fun hashCode(): Int {
        var result = coroutineName.hashCode()
        result = 31 * result + nodleContext.hashCode()
        return result
    }

    override fun toString(): String {
        return "CoroutineName($coroutineName)"
    }
}
