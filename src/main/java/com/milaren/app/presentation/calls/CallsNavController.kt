/*
 * Lets call fragments ask their hosting activity to open the call screen.
 */
package com.milaren.app.presentation.calls

interface CallsNavController {
    fun showJitsiCallScreen()
}
