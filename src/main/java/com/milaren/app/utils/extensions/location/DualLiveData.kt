/*
 * A MutableLiveData that also hands out a read-only LiveData, built once on the first asLiveData
 * call.
 */
package com.milaren.app.utils.extensions.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.milaren.app.utils.extensions.switchMapOnSelf

open class DualLiveData<T> : MutableLiveData<T>() {

    private val _immutable: LiveData<T> by lazy {
        this.switchMapOnSelf()
    }

    fun asLiveData(): LiveData<T> = _immutable
}
