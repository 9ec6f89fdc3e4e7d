/*
 * Backs the SDK's ConfigStore with one private SharedPreferences file and also sets up Sentry
 * reporting. put writes under the static prefix. loadDefaults, loadResource and fetchRemoteConfig
 * pass JSON to saveJsonData with the labels default, static and remote. get finds a key through
 * resolveKey's prefix precedence. Every number is held as a float. setScopeName only retags
 * whatever hub is current, so it assumes initSentry has already run.
 */
package app.telemetry.config

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import app.core.ConfigStore
import app.util.getAppPackageName
import app.util.getBatteryLevel
import app.util.getDeviceModel
import app.util.readRawResource
import app.util.saveJsonData
import io.nodle.sdk.NodleResourceId
import io.nodle.sdk.android.common.config.AndroidNodleResourceId
import io.nodle.sdk.rclp.R
import io.sentry.Scope
import io.sentry.Sentry
import io.sentry.SentryOptions
import java.io.UnsupportedEncodingException
import java.net.URL
import kotlin.io.readBytes

internal class SharedPrefsConfigStore (private val context: Context) : ConfigStore {
    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: String, default: T): T {
        val prefs = context.getSharedPreferences(SharedPrefsConfigStore.PREF_NAME, Context.MODE_PRIVATE)
        // The runtime type of default picks the getter, and Int, Long and Double go through
        // getFloat, so precision is lost: put("n", 16777217) then get("n", 0) returns 16777216. An
        // entry stored as another type makes the getter throw ClassCastException.
        return when (default) {
            is Boolean -> prefs.getBoolean(resolveKey(prefs, key), default)
            is Int -> prefs.getFloat(resolveKey(prefs, key), default.toFloat()).toInt()
            is Long -> prefs.getFloat(resolveKey(prefs, key), default.toFloat()).toLong()
            is Double -> prefs.getFloat(resolveKey(prefs, key), default.toFloat()).toDouble()
            is Float -> prefs.getFloat(resolveKey(prefs, key), default)
            else -> prefs.getString(resolveKey(prefs, key), default.toString())
        }as T
    }

    // Static values win over remote ones, remote ones over defaults.
    private fun resolveKey(prefs: SharedPreferences, key: String):String {
        // With no prefixed entry the bare key is returned, which usually misses as well, so the
        // caller's default comes back; with only remote.devkey stored, get("devkey", "default")
        // reads remote.devkey.
        return when {
            prefs.contains("${SharedPrefsConfigStore.PREFIX_STATIC}$key") -> "${SharedPrefsConfigStore.PREFIX_STATIC}$key"
            prefs.contains("${SharedPrefsConfigStore.PREFIX_REMOTE}$key") -> "${SharedPrefsConfigStore.PREFIX_REMOTE}$key"
            prefs.contains("${SharedPrefsConfigStore.PREFIX_DEFAULT}$key") -> "${SharedPrefsConfigStore.PREFIX_DEFAULT}$key"
            else -> key
        }
    }

    @Throws(UnsupportedEncodingException::class)
    override fun loadDefaults() {
        saveJsonData(context, readRawResource(context, R.raw.sdk_default_config), "default")
    }
    @Throws(UnsupportedEncodingException::class)
    override fun loadResource(resourceId: NodleResourceId) {
        // Only AndroidNodleResourceId is accepted; any other NodleResourceId fails the cast with
        // ClassCastException.
        saveJsonData(context, readRawResource(context, (resourceId as AndroidNodleResourceId).resourceId), "static")
    }

    /**
     * Writes always use the static prefix, so a put value outranks remote and default values for
     * that key on later gets; values other than Boolean, numbers and String fail the String cast.
     */
    override fun <T> put(key: String, value: T) {
        val editor = context.getSharedPreferences(SharedPrefsConfigStore.PREF_NAME, Context.MODE_PRIVATE).edit()
        when (value) {
            is Boolean -> editor.putBoolean("${SharedPrefsConfigStore.PREFIX_STATIC}$key", value)
            is Int, is Long, is Double, is Float -> editor.putFloat("${SharedPrefsConfigStore.PREFIX_STATIC}$key", (value as Number).toFloat())
            else -> editor.putString("${SharedPrefsConfigStore.PREFIX_STATIC}$key", value as String)
        }
        editor.apply()
    }

    /**
     * Drops every entry, static, remote and default alike, so get returns caller defaults until
     * values are loaded again.
     */
    override fun clear() {
        val prefs = context.getSharedPreferences(SharedPrefsConfigStore.PREF_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.clear()
        editor.apply()
    }

    private fun Scope.applyNamedScope(sentryScopeName: String) {
        setTag("Scope", sentryScopeName)
        setTag("NodleKey", this@SharedPrefsConfigStore.get("devkey", "default"))
        setTag("App Name", context.getAppPackageName())
        context.getDeviceModel()
        setTag("Phone Model", Build.MODEL)
        setContexts("DevKey", this@SharedPrefsConfigStore.get("devkey", "default"))
        setContexts("NodleSdk Version", this@SharedPrefsConfigStore.context.getString(R.string.gitSHA))
        setContexts("App Name", this@SharedPrefsConfigStore.context.getAppPackageName())
        this@SharedPrefsConfigStore.context.getDeviceModel()
        setContexts("Phone Model", Build.MODEL)
        this@SharedPrefsConfigStore.context.getBatteryLevel()?.let { setContexts("Battery", it) }
    }
    
    /**
     * Every event and every transaction is sent, since both rates are 1.0. The release is the
     * gitSHA string resource, and sessions are tracked at a 5000 ms interval.
     */
    private fun SentryOptions.configureSentry() {
        dsn = "https://examplePublicKey@o0.ingest.sentry.io/0"
        sampleRate = 1.0
        tracesSampleRate = 1.0
        release = this@SharedPrefsConfigStore.context.getString(R.string.gitSHA)
        isEnableAutoSessionTracking = true
        sessionTrackingIntervalMillis = 5000
    }
    private fun Scope.applyDevKeyScope(devkey:String) {
        setTag("Scope", "Nodle")
        setTag("NodleKey", devkey)
        setTag("App Name", context.getAppPackageName())
        context.getDeviceModel()
        setTag("Phone Model", Build.MODEL)
        setContexts("DevKey", devkey)
        setContexts("NodleSdk Version", this@SharedPrefsConfigStore.context.getString(R.string.gitSHA))
        setContexts("App Name", this@SharedPrefsConfigStore.context.getAppPackageName())
        this@SharedPrefsConfigStore.context.getDeviceModel()
        setContexts("Phone Model", Build.MODEL)
        this@SharedPrefsConfigStore.context.getBatteryLevel()?.let { setContexts("Battery", it) }
    }
    override fun initSentry(devkey: String) {
        // Initialising first matters: configureScope then tags the scope of the newly created hub
        // with the dev key.
        Sentry.init { options -> options.configureSentry() }
        Sentry.configureScope{ it.applyDevKeyScope(devkey) }
    }
    override fun fetchRemoteConfig(endpoint: String, devkey: String, dtnid: String) {
        // devkey, dtnid, hostapp (the package name) and version (the gitSHA resource) are appended
        // as query parameters after any the endpoint already has.
        val uri = Uri.parse(endpoint)
            .buildUpon()
            .appendQueryParameter("devkey", devkey)
            .appendQueryParameter("dtnid", dtnid)
            .appendQueryParameter("hostapp", context.packageName)
            .appendQueryParameter("version", context.getString(R.string.gitSHA))
            .build()
        // The whole body is read on the calling thread. Any exception is swallowed and
        // saveJsonData is skipped, including NetworkOnMainThreadException when this is called from
        // the main thread. Remote values saved earlier therefore stay as they were.
        try {
            val urlConn =  URL(uri.toString())
            val string = String(urlConn.readBytes())
            saveJsonData(context, string, "remote")
        }catch (e:Exception){}
    }

    override fun dumpAll(): String {
        var result = "\n"
        val prefs = context.getSharedPreferences(SharedPrefsConfigStore.PREF_NAME, Context.MODE_PRIVATE)
        // Produces one line per entry with the full prefixed key, such as "static.devkey  -> abc",
        // after a leading newline; the order is whatever the map from SharedPreferences gives.
        prefs.all.forEach { result += "${it.key}  -> ${it.value}\n" }
        return result
    }
    override fun setScopeName(sentryScopeName: String) {
        // Retags the hub that is current on this thread, so inside a coroutine carrying
        // SentryCoroutineContext it changes that coroutine's cloned hub.
        Sentry.configureScope { it.applyNamedScope(sentryScopeName) }
    }

    companion object {
        private const val PREF_NAME = "nodle-prefs"
        private const val PREFIX_STATIC = "static."
        private const val PREFIX_REMOTE = "remote."
        private const val PREFIX_DEFAULT = "default."
    }
}
