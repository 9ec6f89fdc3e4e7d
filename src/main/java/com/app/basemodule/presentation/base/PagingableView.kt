/*
 * Views that react through onPageSelected when their page becomes selected.
 */
package com.app.basemodule.presentation.base

interface PagingableView {
    fun onPageSelected()
}
