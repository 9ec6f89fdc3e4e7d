/*
 * Tab kinds, each bound to its fixed index from 0 to 2.
 */
package com.milaren.app.data.enums

enum class TabItemType(val position: Int) {
    FOLLOWERS(0),
    FOLLOWING(1),
    DOTS(2)
}
