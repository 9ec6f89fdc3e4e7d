/*
 * Lets verification screens push the SMS code step or disable back navigation.
 */
package com.milaren.app.presentation.verify

interface VerifyNavController {

    fun showSmsCodeScreen(phone: String)

    fun hideBackButton()
}
