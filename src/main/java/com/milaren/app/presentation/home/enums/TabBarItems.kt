/*
 * Bottom tab bar entries, each tied to a menu item id and a position from 0 to 3.
 */
package com.milaren.app.presentation.home.enums

import com.milaren.app.R

enum class TabBarItems(val idMenuAction: Int, val order: Int) {
    HOME(R.id.navHome, 0),
    POSTS(R.id.navPosts, 1),
    INBOX(R.id.navInbox, 2),
    PROFILE(R.id.navProfile, 3)
}
