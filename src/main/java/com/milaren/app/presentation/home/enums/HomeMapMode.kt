/*
 * The modes the home map can show: stories, favourites or radar.
 */
package com.milaren.app.presentation.home.enums

enum class HomeMapMode {
    STORY,
    FAVORITE,
    RADAR
}
