/*
 * Gives bottom sheet fragments their content view by inflating the layout resource each subclass
 * supplies.
 */
package com.app.basemodule.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet whose view is inflated from [layoutRes].
 */
abstract class BaseBottomSheetFragmentDialog : BottomSheetDialogFragment() {

    @get:LayoutRes
    abstract val layoutRes: Int

    /**
     * Passes false so the inflater does not attach the view itself; the fragment machinery adds
     * the returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes, container, false)
}
