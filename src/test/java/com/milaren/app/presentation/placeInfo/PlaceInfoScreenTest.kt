/*
 * Drives the place screen end to end: a new user finds a place through the search interactor, the
 * screen opens on that place's id, the favourite button is clicked, and the test waits until the
 * place interactor lists the place among the favourites.
 */
package com.milaren.app.presentation.placeInfo

import android.content.Intent
import android.view.View
import com.milaren.app.R
import com.milaren.app.data.Jobs
import com.milaren.app.domain.interactor.IPlaceInteractor
import com.milaren.app.domain.interactor.ISearchInteractor
import com.milaren.app.presentation.search.fragments.global.SearchPagerAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The place screen: its favourite button adds the place to my favourites. */
@RunWith(RobolectricTestRunner::class)
class PlaceInfoScreenTest {

    @Test
    fun theFavouriteButtonAddsThePlaceToMyFavourites() {
        val app = RuntimeEnvironment.getApplication()
        Jobs.register()
        // first() throws when the search returns no place by title, so the test fails before the
        // screen opens.
        val place = ISearchInteractor.getInstance().searchStorySuggestions("Central Park", SearchPagerAdapter.SearchType.PLACES, emptyList())
            .blockingGet().placesByTitle.first()
        val screen = Robolectric.buildActivity(PlaceInfoActivity::class.java, Intent(app, PlaceInfoActivity::class.java).putExtra("place", place.id)).setup()

        screen.get().findViewById<View>(R.id.imgAddPlace).performClick()

        Jobs.await { IPlaceInteractor.getInstance().getFavouritePlaces().blockingGet().any { it.id == place.id } }
        // Takes the activity through the rest of its lifecycle before the test ends.
        screen.pause().stop().destroy()
    }
}
