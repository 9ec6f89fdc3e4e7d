/*
 * Holds one page of city dots, with a hasNext paging flag.
 */
package com.milaren.app.domain.entity.profile

class ProfileDotsPageEntity(
    val hasNext: Boolean?,
    val dots: List<ProfileDotsEntity>?
)
