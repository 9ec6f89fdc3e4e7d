/*
 * Lets a map marker take a drawable resource id directly as its icon.
 */
package com.milaren.app.utils.extensions

import androidx.annotation.DrawableRes

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker

fun Marker.setIcon(@DrawableRes resId: Int) {
    // Wraps the resource in a BitmapDescriptor and hands it to the marker's own setIcon.
    setIcon(BitmapDescriptorFactory.fromResource(resId))
}
