/*
 * Presenter for the story resume screen: it builds the content being published from a saved draft
 * or the screen's story data, previews it, and lets the user attach a place. Construction loads
 * the content, shows the preview, loads recent places and starts watching the search field, while
 * each resume queries nearby places. Place lookups and the draft insert hand every subscription to
 * manageDisposable. The mutable contentData is shared by all methods: place selection and cover
 * creation write into it, and saveDraft and getContentData read it back.
 */
package com.milaren.app.presentation.addStory.resume.fragments.storyResume.mvp

import com.app.basemodule.extensions.mainThread
import com.milaren.app.data.db.useCases.drafts.InsertDraft
import com.milaren.app.domain.entity.ContentEntity
import com.milaren.app.domain.entity.DraftEntity
import com.milaren.app.domain.entity.PlaceLatLonEntity
import com.milaren.app.domain.entity.PredictionEntity
import com.milaren.app.domain.entity.SendPlaceEntity
import com.milaren.app.domain.entity.mappers.DraftMapper
import com.milaren.app.domain.interactor.IPlaceInteractor
import com.milaren.app.presentation.addStory.editor.fragments.selectLocation.places.IRxPlaces
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter
import com.milaren.app.utils.LARGE_DEBOUNCE_TIME_OUT_MILLIS
import com.milaren.app.utils.MediaFileHelper
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class StoryResumePresenter(
    private val view: StoryResumeScreen.View,
    private val rxPlaces: IRxPlaces,
    private val placeInteractor: IPlaceInteractor = IPlaceInteractor.getInstance(),
    private val insertDraft: InsertDraft = InsertDraft(),
) :
    BaseNetworkPresenter(view), StoryResumeScreen.Presenter {

    /**
     * Assigned only in setContentData; reading it before init has run it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentData: ContentEntity

    init {
        // Must run before showPreview, which reads contentData.
        setContentData()
        showPreview()
        loadLastPlaces()
        observeSearchTextChanges()
    }

    override fun getView(): StoryResumeScreen.View {
        return view
    }

    override fun onResume() {
        // With no place chosen yet, handlePlacesPredictions auto-selects the first nearby result
        // on every resume.
        loadPlacesByLocation()
    }

    private fun loadLastPlaces() {
        manageDisposable {
            placeInteractor.getLastPlaces()
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe(
                    { view.showLastPlaces(it) },
                    this::onError
                )
        }
    }

    private fun setContentData() {
        // A draft takes precedence over story data; if neither exists, an empty ContentEntity is
        // used.
        val draft = view.extractDraft()
        contentData = if (draft != null) {
            DraftMapper.map(draft)
        } else {
            view.getStoryData() ?: ContentEntity()
        }
    }

    private fun observeSearchTextChanges() {
        manageDisposable {
            // The debounce means a query fires only once typing pauses for
            // LARGE_DEBOUNCE_TIME_OUT_MILLIS, not on each keystroke.
            view.observeTextChanges()
                .debounce(LARGE_DEBOUNCE_TIME_OUT_MILLIS, TimeUnit.MILLISECONDS)
                .map { it.toString() }
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe(
                    ::handleTextChanges,
                    ::onError
                )
        }
    }

    private fun handleTextChanges(searchText: String) {
        // Empty or whitespace-only text such as "  " triggers a nearby search instead of
        // autocomplete.
        if (searchText.isBlank()) {
            view.searchNearbyPlaces()
        } else {
            loadPlaces(searchText)
        }
    }

    private fun showPreview() {
        contentData.run {
            // A cover image wins over the media file; otherwise MediaFileHelper.isVideoUrl picks
            // video or photo display.
            if (!coverFilePath.isNullOrBlank()) {
                view.showCover(coverFilePath!!)
            } else if (MediaFileHelper.isVideoUrl(mediaFilePath.toString())) {
                view.showVideoFile(mediaFilePath.toString())
            } else {
                view.showPhotoFile(mediaFilePath.toString())
            }
        }
    }

    override fun saveDraft(description: String) {
        // Snapshots contentData as it is now, so a place or cover is saved only if chosen before
        // this call.
        val draft = DraftEntity(
            contentData.mediaFilePath,
            contentData.coverFilePath,
            description,
            contentData.audioTitle,
            contentData.place,
            contentData.isPost,
            contentData.isMuted
        )

        manageDisposable {
            insertDraft.run(draft)
                .subscribeOn(Schedulers.io())
                .mainThread()
                .subscribe(
                    { view.onDraftSaved() },
                    ::onError
                )
        }
    }

    private fun loadPlacesByLocation() {
        manageDisposable {
            // If findCurrentPlace returns null, the safe calls skip subscribing; errors are only
            // printed and do not reach onError.
            rxPlaces.findCurrentPlace()
                ?.subscribeOn(Schedulers.io())
                ?.mainThread()
                ?.subscribe(
                    { handlePlacesPredictions(it) },
                    { it.printStackTrace() }
                )
        }
    }

    override fun getPlaceDetails(prediction: PredictionEntity) {
        manageDisposable {
            // Fetches the coordinates for the prediction, which itself supplies the id, title and
            // description.
            rxPlaces.fetchPlace(prediction.placeId)
                ?.subscribeOn(Schedulers.io())
                ?.mainThread()
                ?.subscribe(
                    {
                        handlePlaceLocation(it, prediction)
                    },
                    ::onError
                )
        }
    }

    override fun getPlaceDetails(id: String) {
        manageDisposable {
            rxPlaces.fetchPlaceDetails(id)
                ?.attachTransformer()
                ?.subscribe(
                    {
                        // Each emitted pair carries the prediction as first and its coordinates as
                        // second.
                        handlePlaceLocation(it.second, it.first)
                    },
                    ::onError
                )
        }
    }

    private fun handlePlaceLocation(
        placeData: PlaceLatLonEntity,
        prediction: PredictionEntity,
    ) {
        // Title comes from primaryText and description from secondaryText; the coordinates are
        // copied into a new PlaceLatLonEntity.
        val sendPlaceData = SendPlaceEntity(
            prediction.placeId,
            prediction.primaryText?.toString(),
            prediction.secondaryText?.toString(),
            PlaceLatLonEntity(placeData.latitude, placeData.longitude),
            prediction.placeTypes?.toMutableList()
        )
        // Once a place is stored here, later nearby results no longer replace it automatically.
        contentData.place = sendPlaceData
        view.setupStoryLocation(sendPlaceData.title, sendPlaceData.description)
    }

    override fun onCoverCreated(path: String) {
        // Later previews and saveDraft use this cover path.
        contentData.coverFilePath = path
        view.showCover(path)
    }

    private fun loadPlaces(queryText: String) {
        manageDisposable {
            rxPlaces.findAutocomplete(queryText)
                ?.attachTransformer()
                ?.subscribe(
                    { view.showPlaces(it, false) },
                    ::onError
                )
        }
    }

    private fun handlePlacesPredictions(predictions: List<PredictionEntity>) {
        // Without a chosen place, the first nearby prediction becomes the story location
        if (contentData.place?.google_id == null) {
            predictions.firstOrNull()?.let { getPlaceDetails(it) }
        }
        view.showPlaces(predictions, true)
    }

    override fun getContentData(): ContentEntity {
        // Returns the live instance, so later place or cover changes show up through this
        // reference.
        return contentData
    }

}
