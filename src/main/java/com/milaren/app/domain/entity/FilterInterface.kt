/*
 * Contract for a photo filter choice: the library filter to apply plus its display title.
 */
package com.milaren.app.domain.entity

import ja.burhanrashid52.photoeditor.PhotoFilter

interface FilterInterface {

    val filter: PhotoFilter

    val title: String
}
