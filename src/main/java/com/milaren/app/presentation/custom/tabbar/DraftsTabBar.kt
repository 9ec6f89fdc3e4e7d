/*
 * Two-tab bar that splits drafts into posts and stories and inflates the same layout from either
 * constructor. setupInfo writes each count with its plural label. setSelectedState highlights
 * exactly one tab, and the click listener only reports which tab was tapped.
 */
package com.milaren.app.presentation.custom.tabbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.app.basemodule.extensions.onClick
import com.milaren.app.R
import com.milaren.app.domain.entity.DraftEntity

class DraftsTabBar : BaseTabBar {

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_tap_bar_drafts, this, true)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        LayoutInflater.from(context).inflate(R.layout.view_tap_bar_drafts, this, true)
    }

    /**
     * True highlights Posts and dims Stories, and false does the reverse.
     */
    fun setSelectedState(isPosts: Boolean) {
        setupTabBackground(findViewById<LinearLayout>(R.id.layoutPosts), isPosts)
        setupTabBackground(findViewById<LinearLayout>(R.id.layoutStories), !isPosts)
        setupTabTextColor(findViewById<AppCompatTextView>(R.id.tvPostsCount), findViewById<AppCompatTextView>(R.id.tvPosts), isPosts)
        setupTabTextColor(findViewById<AppCompatTextView>(R.id.tvStoriesCount), findViewById<AppCompatTextView>(R.id.tvStories), !isPosts)
    }

    /**
     * Reports true for the Posts tab and false for the Stories tab; it does not change the
     * highlight, so the caller must call setSelectedState.
     */
    fun addOnTabsClickListener(listener: (Boolean) -> Unit) {
        findViewById<LinearLayout>(R.id.layoutPosts).onClick { listener(true) }
        findViewById<LinearLayout>(R.id.layoutStories).onClick { listener(false) }
    }

    fun setupInfo(drafts: List<DraftEntity?>) {
        // Null entries are counted neither as posts nor as stories
        val postsCount = drafts.count { it?.isPost == true }
        val storiesCount = drafts.count { it?.isPost == false }
        // For example, [post, story, null, post] gives postsCount 2 and storiesCount 1, and each
        // count picks the matching plural form of its label.
        val postsTitle = resources.getQuantityString(R.plurals.drafts_posts, postsCount)
        val storiesTitle = resources.getQuantityString(R.plurals.drafts_stories, storiesCount)

        findViewById<AppCompatTextView>(R.id.tvPostsCount).text = "$postsCount"
        findViewById<AppCompatTextView>(R.id.tvPosts).text = postsTitle
        findViewById<AppCompatTextView>(R.id.tvStoriesCount).text = "$storiesCount"
        findViewById<AppCompatTextView>(R.id.tvStories).text = storiesTitle
    }
}
