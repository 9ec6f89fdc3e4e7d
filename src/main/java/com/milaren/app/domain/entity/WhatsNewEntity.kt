/*
 * Holds the nameRes and descriptionRes integers and nothing more.
 */
package com.milaren.app.domain.entity

class WhatsNewEntity(
    val nameRes: Int,
    val descriptionRes: Int
)
