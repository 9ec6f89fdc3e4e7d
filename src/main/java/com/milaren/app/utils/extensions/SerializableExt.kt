/*
 * Converts Serializable objects to and from JSON text with a Gson instance supplied by the caller.
 */
package com.milaren.app.utils.extensions

import com.google.gson.Gson

import java.io.Serializable

fun Serializable.toJson(gson: Gson): String {
    return gson.toJson(this)
}

fun <T : Serializable> String.to(gson: Gson, type: Class<T>): T {
    return gson.fromJson(this, type)
}
