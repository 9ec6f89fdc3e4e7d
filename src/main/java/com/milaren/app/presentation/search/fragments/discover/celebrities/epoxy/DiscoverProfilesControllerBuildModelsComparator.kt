/*
 * Supplies the order in which DiscoverProfilesController.buildModels lists its profiles.
 */
package com.milaren.app.presentation.search.fragments.discover.celebrities.epoxy

import com.milaren.app.domain.entity.profile.ProfileEntity

// Orders profiles by follower count, highest first
class DiscoverProfilesControllerBuildModelsComparator : Comparator<ProfileEntity> {
    /**
     * Swapping the arguments reverses natural order: followers 500 against 20 gives a negative
     * result, so the 500 profile comes first.
     */
    override fun compare(o1: ProfileEntity, o2: ProfileEntity): Int =
        compareValues(o2.followers, o1.followers)
}
