/*
 * Shows one tutorial page with an image and a text. Both are resource ids that instance() stores
 * in the fragment arguments. They are read back from the arguments once the view exists.
 */
package com.milaren.app.presentation.tutorial

import android.os.Bundle
import android.view.View
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseCoreFragment
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.fragment_tutorial.*

class TutorialFragment : BaseCoreFragment() {

  override val layoutRes: Int get() = R.layout.fragment_tutorial

  companion object {
    private const val EXTRA_IMAGE = "extra.image"
    private const val EXTRA_TEXT = "extra.text"

    /**
     * Putting the ids in arguments rather than fields lets the page rebuild its content when the
     * fragment is recreated.
     */
    fun instance(image: Int, text: Int) = TutorialFragment().apply {
      arguments = Bundle().apply {
        putInt(EXTRA_IMAGE, image)
        putInt(EXTRA_TEXT, text)
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    initViews()
  }

  private fun initViews() {
    // Glide loads the drawable resource id into the image view, tied to this fragment's lifecycle.
    Glide.with(this).load(extractImageRes()).into(imgTutorial)
    tvTutorial.setText(extractTextRes())
  }

  private fun extractImageRes(): Int? = arguments?.getInt(EXTRA_IMAGE)
  private fun extractTextRes(): Int = arguments?.getInt(EXTRA_TEXT) ?: 0
}
