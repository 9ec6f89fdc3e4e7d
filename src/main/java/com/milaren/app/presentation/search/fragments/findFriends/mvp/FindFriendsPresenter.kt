/*
 * Drives the find-friends screen. It reads the device's phone numbers and emails, sends them
 * through the profile interactor, and shows the matched profiles or an empty view. It also follows
 * chosen users, loads a profile's stories and reloads that profile after its stories are viewed.
 * Each request runs inside manageDisposable, and every failure goes to onError. loadUsersStories
 * stores the id that updateStoryViewedProfile later reads, so it must run first.
 */
package com.milaren.app.presentation.search.fragments.findFriends.mvp

import android.content.Context

import com.milaren.app.domain.entity.PhoneAndEmailsEntity
import com.milaren.app.domain.entity.profile.ProfileEntity
import com.milaren.app.domain.entity.usersStory.StoriesEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.isAllSeen
import com.milaren.app.domain.features.GetAllPhonesAndEmails
import com.milaren.app.domain.interactor.IProfileInteractor
import com.milaren.app.domain.usecases.none
import com.milaren.app.presentation.base.mvp.BaseNetworkPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class FindFriendsPresenter(private val view: FindFriendsScreen.View,
                           private val profileInteractor: IProfileInteractor = IProfileInteractor.getInstance(),
                           private val getPhoneContacts: GetAllPhonesAndEmails = GetAllPhonesAndEmails()):
        BaseNetworkPresenter(view), FindFriendsScreen.Presenter {

    /**
     * Set by loadUsersStories and read by updateStoryViewedProfile. It stays null until a story
     * load has started.
     */
    private var profileIdOfViewing: Long? = null



    override fun getView(): FindFriendsScreen.View {
        return view
    }


    /**
     * Contacts are read on the io scheduler and delivered on the main thread, then handed to
     * sendContactInfo as a second request.
     */
    override fun loadPhoneContacts(context: Context) {
        manageDisposable {
            getPhoneContacts
                    .run(none())
                    .attachTransformer()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { phoneContacts ->
                                sendContactInfo(phoneContacts)
                            },
                            { error -> onError(error)}
                    )
        }

    }


    /**
     * An empty result switches the view to its empty state rather than showing a blank profile
     * list.
     */
    private fun sendContactInfo(contacts: List<PhoneAndEmailsEntity>) {
        manageDisposable {
            profileInteractor
                    .sendContacts(contacts)
                    .attachTransformer()
                    .subscribe(
                            { profiles ->
                                if (profiles.isEmpty())
                                    view.showEmptyView()
                                else
                                    view.showProfiles(profiles)
                            },
                            { error -> onError(error)}
                    )
        }
    }


    /**
     * On success the view gets back the same ids that were passed in, since the completion carries
     * no data of its own.
     */
    override fun followUsers(userIds: List<Long>) {
        manageDisposable {
            profileInteractor
                    .followUsers(userIds)
                    .attachTransformer()
                    .subscribe(
                            { view.onUsersAdded(userIds)
                            },
                            { error -> onError(error)}
                    )
        }
    }


    override fun loadUsersStories(profile: ProfileEntity) {
        // Stored before the request starts, so the id is kept even if the stories request fails.
        profileIdOfViewing = profile.id
        manageDisposable {
            profileInteractor
                    .getProfileStories(profile.id)
                    .attachTransformer()
                    .subscribe(
                            { profileStories ->
                                handleStoriesResponse(profile, profileStories.list.stories.sortedBy {
                                    // Sorts ascending by date, with null stories or dates first;
                                    // dates 5, null, 2 become null, 2, 5.
                                    it?.updatedDate
                                })
                            },
                            { error -> onError(error)}
                    )
        }
    }



    private fun handleStoriesResponse(profile: ProfileEntity, stories: List<StoriesEntity>) {
        // Pairs every story with the profile it belongs to, keeping the sorted order.
        val storiesOfUser = stories.mapTo(ArrayList<StoryOfUserEntity>()) { StoryOfUserEntity(profile, it) }
        // Unless every story is seen, only the unseen ones are shown
        view.showStories(if (stories.isAllSeen()) storiesOfUser else ArrayList(storiesOfUser.filter { it.story?.seen == false }))
    }


    /**
     * Refetches the profile whose stories were last loaded, and hands the result to the view.
     */
    override fun updateStoryViewedProfile() {
        manageDisposable {
            profileInteractor
                    .getProfile(profileIdOfViewing)
                    .attachTransformer()
                    .subscribe(
                            { localProfile ->
                                view.updateProfile(localProfile)
                            },
                            {error-> onError(error)}
                    )
        }
    }

}
