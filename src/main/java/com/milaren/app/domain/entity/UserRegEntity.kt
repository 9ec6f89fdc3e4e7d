/*
 * Carries registration input and works out from it whether the signup uses Facebook or email.
 */
package com.milaren.app.domain.entity

import com.milaren.app.data.enums.RegType
import java.io.Serializable

class UserRegEntity(
        val name : String?,
        val email : String? = null,
        val userName : String? = null,
        val password : String? = null,
        var accountType : String?,
        val facebookId : String? = null
) : Serializable {

    /**
     * Only a null facebookId yields EMAIL, and any other value yields FACEBOOK.
     */
    val registrationType : RegType
    get() = if (facebookId == null) RegType.EMAIL else RegType.FACEBOOK

}
