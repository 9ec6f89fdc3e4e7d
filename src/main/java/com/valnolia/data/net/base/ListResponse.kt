/*
 * Paged list result that holds items and a remaining count; list falls back to empty when null,
 * and hasNext is true only when the remaining count is positive.
 */
package com.valnolia.data.net.base

import com.google.gson.annotations.SerializedName

class ListResponse<T> {
    @SerializedName("left")
    private val _left: Int? = 0
    @SerializedName("total_count")
    val totalCount: Int? = _left
    @SerializedName("list")
    private val _list: List<T>? = emptyList()

    val list: List<T>?
        get() = _list ?: emptyList()

    fun hasNext(): Boolean = (_left ?: 0) > 0

}
