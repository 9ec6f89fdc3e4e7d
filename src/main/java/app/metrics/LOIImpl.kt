/*
 * Location reading implementing Reading; its coordinate is built from the stored position fields.
 */
package app.metrics

import app.proto.Coordinate
import app.storage.Reading

data class LOIImpl(
    val key: String,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val accuracy: Float,
    val geotime: Long
) : Reading {
    override val value: Double get() = longitude

    override val error: Double get() = latitude

    /**
     * A new Coordinate is built on every read, carrying accuracy and geotime as well.
     */
    override val coordinate: Coordinate
        get() = Coordinate.newBuilder().setGeotime(geotime).setLatitude(latitude).setLongitude(longitude).setAltitude(altitude)
            .setAccuracy(accuracy).build()

}
