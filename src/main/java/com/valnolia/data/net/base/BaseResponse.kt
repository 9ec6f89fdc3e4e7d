/*
 * Response envelope holding a success flag, optional typed data and an optional error; other code
 * can read these values but cannot assign them.
 */
package com.valnolia.data.net.base

import com.valnolia.data.net.NetErrorModel

import java.io.Serializable

open class BaseResponse<T> : Serializable {
    var success: Boolean = false
        private set
    var data: T? = null
        private set
    var error: NetErrorModel? = null
        private set


    override fun toString(): String {
        return  "BaseResponse(success=$success, data=$data, error=$error)"
    }
}
