/*
 * Extension functions let an Activity open its system settings page, open its store listing, and
 * work out the current screen orientation. The orientation is found from the display rotation and
 * the current pixel size. The function returns an ActivityInfo orientation constant.
 */
package com.milaren.app.utils.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Surface

/**
 * Opens the system app-details screen for this package. Its result comes back through
 * onActivityResult with the given requestCode.
 */
fun Activity.openAppSettings(requestCode: Int) {
    val mIntent = Intent()
    mIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    val uri = Uri.fromParts("package", packageName, null)
    mIntent.data = uri

    startActivityForResult(mIntent, requestCode)
}

fun Activity.goToPlayMarket() {
    val uri = Uri.parse("market://details?id=$packageName")
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
    // NO_HISTORY drops the store screen from the back stack once the user leaves it. NEW_DOCUMENT
    // with MULTIPLE_TASK opens it in a task of its own.
    goToMarket.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or
            Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
            Intent.FLAG_ACTIVITY_MULTIPLE_TASK
    )
    // If no app handles the market scheme, the same listing is opened as a web page instead.
    try {
        startActivity(goToMarket)
    } catch (e: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
            )
        )
    }
}

/**
 * A screen taller than wide at rotation 0 or 180, or wider than tall at 90 or 270, means the
 * natural orientation is portrait. Example: a phone reporting 1920x1080 at ROTATION_90 takes the
 * first branch and gives LANDSCAPE.
 */
fun Activity.getScreenOrientation(): Int {
    val rotation = windowManager.defaultDisplay.rotation
    val dm = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(dm)
    val width = dm.widthPixels
    val height = dm.heightPixels
    val orientation: Int
    if ((rotation == Surface.ROTATION_0
        || rotation == Surface.ROTATION_180) && height > width ||
        (rotation == Surface.ROTATION_90
            || rotation == Surface.ROTATION_270) && width > height
    ) {
        // if the device's natural orientation is portrait:
        orientation = when (rotation) {
            Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    } else {
        // if the device's natural orientation is landscape or if the device
        // is square:
        orientation = when (rotation) {
            // Example: a tablet whose natural orientation is landscape reports 800x1280 at
            // ROTATION_90, so it reaches this branch and gets PORTRAIT.
            Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            else -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    return orientation
}
