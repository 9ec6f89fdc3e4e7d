/*
 * Gson-mapped latitude and longitude, both nullable and held as whole-number Long values.
 */
package com.milaren.app.domain.entity

import com.google.gson.annotations.SerializedName

class CoordinatesData(
    @SerializedName("latitude")
    var latitude: Long? = null,

    @SerializedName("longitude")
    var longitude: Long? = null,
)
