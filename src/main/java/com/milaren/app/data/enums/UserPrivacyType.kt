/*
 * Account privacy setting: private or public.
 */
package com.milaren.app.data.enums

enum class UserPrivacyType {
    PRIVATE,
    PUBLIC
}
