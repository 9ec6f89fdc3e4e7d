/*
 * Supplies the host pager with its two pages and describes each page's index, tab icon, tab title
 * and analytics screen name.
 */
package com.milaren.app.presentation.chatsupdates

import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.milaren.app.R
import com.milaren.app.presentation.base.BaseScrollableFragment
import com.milaren.app.presentation.chatsupdates.fragments.chats.ChatsFragment
import com.milaren.app.presentation.chatsupdates.fragments.updates.UpdatesFragment

class ChatsAndUpdatesPagerAdapter(val res: Resources, fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Both page fragments are built once, when the adapter is built; list order sets page
     * positions and must agree with `PageType.index`.
     */
    private val fragments = listOf<BaseScrollableFragment>(ChatsFragment.instance(), UpdatesFragment.instance())

    override fun getItemCount() = fragments.size
    /**
     * Returns the prebuilt instance rather than making a new one.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]


    enum class PageType(val index: Int,
                        @DrawableRes val iconRes: Int?,
                        val titleRes: Int?,
                        val analyticsScreenName: String) {
        CHATS(0, R.drawable.ic_comment_dark, R.string.tab_chats_text, "Chat_messages"),
        UPDATES(1, R.drawable.ic_updates_unselected, R.string.tab_updates_text, "Updates_screen");
    }

}
