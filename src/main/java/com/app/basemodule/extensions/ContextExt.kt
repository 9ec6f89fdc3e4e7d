package com.app.basemodule.extensions

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

fun getColorCompat(context: Context, @ColorRes color: Int) = ContextCompat.getColor(context, color)

/**
 * A short toast; with [color] its background is tinted with that colour.
 */
fun Context.toastColored(@StringRes text: Int, @ColorRes color: Int? = null) {
    val toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
    if (color != null) {
        // Text toasts of apps targeting API 30+ have no view to tint and keep the system look.
        @Suppress("DEPRECATION")
        toast.view?.background?.setColorFilter(getColorCompat(this, color), PorterDuff.Mode.SRC_IN)
    }
    toast.show()
}

/**
 * A short toast at the top of the screen.
 */
fun Context.toastTopSH(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).apply {
        setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
    }.show()
}

/**
 * Loads vector drawables on every API level; null for an unknown id.
 */
fun Context.getDrawableFromVector(@DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(this, id)

fun Context.convertDpToPx(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

fun Context.inflate(@LayoutRes layout: Int, root: ViewGroup? = null, attachToRoot: Boolean = false): View =
    LayoutInflater.from(this).inflate(layout, root, attachToRoot)

/**
 * Only services of this app are visible on API 26+, which is all the check needs.
 */
fun Context.isServiceRunning(serviceClass: Class<*>): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    @Suppress("DEPRECATION")
    return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
}

// Plain-function form, as some callers write it.
@JvmName("isServiceRunningIn")
fun isServiceRunning(context: Context, serviceClass: Class<*>) = context.isServiceRunning(serviceClass)

fun Context.isPackageInstalled(packageName: String) = try {
    packageManager.getPackageInfo(packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/**
 * Opens [uri] in the app [packageName]; returns false when that app can't handle it.
 */
fun Context.openApp(uri: String, packageName: String) =
    startIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName))

/**
 * Opens [url] in a browser; an address without a scheme gets http://.
 */
fun Context.browse(url: String): Boolean {
    val address = if (url.startsWith("http://") || url.startsWith("https://")) url else "http://$url"
    return startIntent(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
}

/**
 * Opens the dialer with [number] filled in; the user places the call.
 */
fun Context.makeCall(number: String) = startIntent(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))

fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
}

/**
 * Install time of this app in milliseconds since the epoch.
 */
fun Context.getFirstAppInstallTime(): Long = packageManager.getPackageInfo(packageName, 0).firstInstallTime

// Starts the intent from any context; false when no app can take it.
private fun Context.startIntent(intent: Intent) = try {
    if (this !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    true
} catch (e: android.content.ActivityNotFoundException) {
    false
}
