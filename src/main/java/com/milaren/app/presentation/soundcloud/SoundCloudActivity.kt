/*
 * Hosts a two-tab pager of sound pages under a search box, and is launched for a result from a
 * fragment. Text typed in the search box reaches the presenter through observeTextChanges. The
 * presenter answers by calling search, which hands the query to the pager adapter and so to every
 * page. onCreate builds the views before the presenter attaches, so the search view exists when
 * the presenter subscribes. The player is exposed through SoundNavController, and onStop releases
 * whatever player is held at that moment.
 */
package com.milaren.app.presentation.soundcloud

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.app.basemodule.extensions.hide
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseCoreActivity
import com.milaren.app.presentation.custom.search.SimpleSearchBoxView
import com.milaren.app.presentation.soundcloud.mvp.SoundCloudPresenter
import com.milaren.app.presentation.soundcloud.mvp.SoundCloudScreen
import com.milaren.app.utils.SELECT_SOUND_CLOUD_REQUEST_CODE
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.Observable

class SoundCloudActivity : BaseCoreActivity(),
    SoundCloudScreen.View,
    SoundNavController {

    /**
     * Starts null and this class never assigns it. It is only released in onStop, and the field is
     * not cleared afterwards.
     */
    override var player: SimpleExoPlayer? = null

    /**
     * Lazy, so it is first created in setupTab. search then reaches this same instance.
     */
    private val pagerAdapter by lazy { SoundCloudPagerAdapter(resources, this) }

    /**
     * Lazy, so the presenter gets this activity as its view the first time it is used, in
     * onCreate.
     */
    private val presenter: SoundCloudScreen.Presenter by lazy { SoundCloudPresenter(this) }

    companion object {
        fun launch(fragment: Fragment) {
            val intent = Intent(fragment.context, SoundCloudActivity::class.java)
            // The result goes back to the calling fragment's onActivityResult under
            // SELECT_SOUND_CLOUD_REQUEST_CODE, not to its host activity.
            fragment.startActivityForResult(intent, SELECT_SOUND_CLOUD_REQUEST_CODE)

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sound_cloud)
        setupUi()
        // Must follow setupUi, because the presenter may call observeTextChanges at once, and that
        // looks up the search view from the inflated layout.
        presenter.onAttach()
    }

    override fun onStop() {
        super.onStop()
        /*release media player*/
        player?.release()
    }

    /*setup all UI components*/
    private fun setupUi() {
        setupSearchView()
        setupTab()
        setupClickListener()
    }

    /*prepare search view*/
    private fun setupSearchView() {
        findViewById<SimpleSearchBoxView>(R.id.searchView).apply {
            // Hides the icon and divider inside the search box and sets the field to plain text
            // that capitalises the first letter of each sentence.
            findViewById<AppCompatImageView>(R.id.imgIcon).hide()
            findViewById<View>(R.id.divider).hide()
            searchEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }
    }

    /*prepare tab layout*/
    private fun setupTab() {
        findViewById<ViewPager2>(R.id.viewPager).run {
            adapter = pagerAdapter
            // Each tab is labelled from the PageType whose index equals its position. A position
            // with no match keeps a blank tab. attach needs the adapter, so the adapter is set
            // first.
            TabLayoutMediator(this@SoundCloudActivity.findViewById<TabLayout>(R.id.tabLayout), this) { tab, position ->
                SoundCloudPagerAdapter.PageType.values().find { it.index == position }?.let {
                    tab.setText(it.titleRes)
                    tab.setIcon(it.iconRes)
                }
            }.attach()
        }
    }

    /*Prepare click listeners*/
    private fun setupClickListener() {
        findViewById<AppCompatImageView>(R.id.imgBack).onClick {
            onBackPressed()
        }
    }

    /*Send events when text is updated in the search box*/
    override fun observeTextChanges(): Observable<CharSequence> =
        findViewById<SimpleSearchBoxView>(R.id.searchView).textChanges

    override fun search(query: String) {
        // Fans the query out to every page, not only the visible one.
        pagerAdapter.onSearch(query)
    }

}
