/*
 * Holds a single Facebook id string, with no other fields or behavior.
 */
package com.milaren.app.domain.entity

class SocialChecEntity(
    val facebookId : String
)
