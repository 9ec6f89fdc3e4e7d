/*
 * Holds a sticker's position and file path, and exposes its rotation and width only as derived
 * values.
 */
package com.milaren.app.domain.entity

import kotlin.math.PI

class StickerOptionsEntity(
    private val rotation : Float,
    private val stickerViewWidth : Int,
    private val scaleX : Float,
    val x : Int,
    val y : Int,
    val stickerFilePath : String
) {

    /**
     * Converts degrees to radians, so a rotation of 90 gives about 1.571.
     */
    val rotationRadian : Double
    get() = rotation * PI / 180

    val scaledWidth : Float
    get() = stickerViewWidth * scaleX

}
