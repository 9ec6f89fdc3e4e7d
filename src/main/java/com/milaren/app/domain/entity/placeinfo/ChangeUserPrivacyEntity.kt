/*
 * Wraps a single nullable user privacy type value.
 */
package com.milaren.app.domain.entity.placeinfo

import com.milaren.app.data.enums.UserPrivacyType

class ChangeUserPrivacyEntity(
    val privacyType: UserPrivacyType?
)
