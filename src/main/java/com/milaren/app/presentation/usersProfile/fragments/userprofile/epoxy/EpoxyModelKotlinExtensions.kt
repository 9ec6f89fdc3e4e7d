/*
 * Provides Kotlin DSL helpers so an EpoxyController can add each profile-screen model inline.
 * Every function creates the generated model class (the name with a trailing underscore), applies
 * the caller's builder block to set its attributes, and adds the model to the controller. Only
 * models built this way within the controller's build pass are added.
 */
package com.milaren.app.presentation.usersProfile.fragments.userprofile.epoxy

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.drafts(modelInitializer: DraftsEpoxyModelBuilder.() -> Unit) {
    // The initializer runs before addTo, so attributes must be set inside the block.
    // DraftsEpoxyModel declares drafts and listener lateinit, so reading them unset in bind
    // throws.
    DraftsEpoxyModel_().apply { modelInitializer() }.addTo(this)
}
fun EpoxyController.latestPost(modelInitializer: LatestPostEpoxyModelBuilder.() -> Unit) {
    // Same pattern: imageUrl, postTitle and listener must be set in the block, while
    // marginHorizontal may be left at its default of 0 to 0.
    LatestPostEpoxyModel_().apply { modelInitializer() }.addTo(this)
}
fun EpoxyController.profileButtons(modelInitializer: ProfileButtonsEpoxyModelBuilder.() -> Unit) {
    ProfileButtonsEpoxyModel_().apply { modelInitializer() }.addTo(this)
}
fun EpoxyController.profileDescription(modelInitializer: ProfileDescriptionEpoxyModelBuilder.() -> Unit) {
    ProfileDescriptionEpoxyModel_().apply { modelInitializer() }.addTo(this)
}
fun EpoxyController.profileStatistic(modelInitializer: ProfileStatisticEpoxyModelBuilder.() -> Unit) {
    ProfileStatisticEpoxyModel_().apply { modelInitializer() }.addTo(this)
}
fun EpoxyController.profileVerify(modelInitializer: ProfileVerifyEpoxyModelBuilder.() -> Unit) {
    ProfileVerifyEpoxyModel_().apply { modelInitializer() }.addTo(this)
}
fun EpoxyController.profileWebsite(modelInitializer: ProfileWebsiteEpoxyModelBuilder.() -> Unit) {
    ProfileWebsiteEpoxyModel_().apply { modelInitializer() }.addTo(this)
}
fun EpoxyController.userLatestPostTitle(modelInitializer: UserLatestPostTitleEpoxyModelBuilder.() -> Unit) {
    UserLatestPostTitleEpoxyModel_().apply { modelInitializer() }.addTo(this)
}
fun EpoxyController.userProfileHeader(modelInitializer: UserProfileHeaderEpoxyModelBuilder.() -> Unit) {
    UserProfileHeaderEpoxyModel_().apply { modelInitializer() }.addTo(this)
}
