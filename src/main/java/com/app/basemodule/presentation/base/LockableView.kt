/*
 * Views lock and unlock their interface around requests, each with an optional id.
 */
package com.app.basemodule.presentation.base

interface LockableView {
    fun lockInterfaceOnRequest(requestId : Int? = -10)
    fun unlockInterfaceAfterRequest(requestId : Int? = -10)
}
