package com.app.basemodule.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A fragment whose view is inflated from [layoutRes].
 */
abstract class BaseFragment : Fragment() {

    /**
     * The tag hosts add, find and back-stack this fragment under: its class name.
     */
    val TAG: String
        get() = javaClass.simpleName

    @get:LayoutRes
    abstract val layoutRes: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes, container, false)
}
