/*
 * Builds the story strip as Epoxy models from a list of users with stories. setItems keeps only
 * stories from the last day, adds an empty entry for the current user if none exists, sorts, and
 * requests a build. buildModels reads the shared items and isExpand state and emits a search cell,
 * the avatar cells, and then either placeholders plus a collapse cell or a "+N" more cell.
 * onExpandChange and setMarkedStories change that state and rebuild, and clicks are forwarded to
 * the Listener.
 */
package com.milaren.app.presentation.home.fragments.home.epoxy

import com.airbnb.epoxy.EpoxyController
import com.milaren.app.data.network.model.responses.story.mappers.StoryByUserMapper
import com.milaren.app.data.storage.providers.ProfileProvider
import com.milaren.app.domain.entity.usersStory.StoriesEntity
import com.milaren.app.domain.entity.usersStory.StoryOfUserEntity
import com.milaren.app.domain.entity.usersStory.UserStoryEntityNew
import com.milaren.app.domain.entity.usersStory.isAllSeen
import java.util.UUID

class StoryController(
	private val profileProvider: ProfileProvider,
) : EpoxyController() {
	companion object {
		private const val SEARCH_MODEL_ID = -10
		private const val COLLAPSE_MODEL_ID = -11
		private const val EXPAND_MODEL_ID = -12
		/**
		 * One day in milliseconds, 86,400,000, which still fits in an Int.
		 */
		const val DAY_IN_MILLS = (1000 * 60 * 60 * 24)
		private const val VISIBLE_STORIES_COUNT_EXPAND = 4
		private const val VISIBLE_STORIES_COUNT_COLLAPSE = 5
	}
	
	private var isExpand: Boolean = false
	private var items = arrayListOf<UserStoryEntityNew>()
	private var listener: Listener? = null
	
	interface Listener {
		fun onSearchClick()
		fun onItemClick(stories: ArrayList<StoryOfUserEntity>, userId: Long?)
		fun onCreateStoryClick()
		fun onExpandStateChanged(isExpand: Boolean)
	}
	
	fun setListener(listener: Listener) {
		this.listener = listener
	}
	
	fun setItems(stories: ArrayList<UserStoryEntityNew>) {
		this.items.clear()
		// The filtering rewrites the stories lists of the passed entities in place, so the
		// caller's objects are changed too.
		this.items.addAll(keepStoriesOfLastDay(stories))
		val item = this.items.find { isMe(it.user?.id) }
		if (item == null) {
			this.items.add(UserStoryEntityNew(
				user = profileProvider.usersProfile,
				stories = arrayListOf()
			))
		}
		sortItems()
		requestModelBuild()
	}
	
	// Drops stories older than a day, then users left without stories
	private fun keepStoriesOfLastDay(items: ArrayList<UserStoryEntityNew>): List<UserStoryEntityNew> {
		val tempItems = arrayListOf<UserStoryEntityNew>()
		items.forEach {
			val tempStories = arrayListOf<StoriesEntity?>()
			it.stories.forEach { story ->
				val milis = System.currentTimeMillis()
				// A story is kept when its age is at most one day, with the boundary included.
				if (milis - story?.updatedDate?.time!! <= DAY_IN_MILLS) {
					tempStories.add(story)
				}
			}
			it.stories = tempStories
		}
		tempItems.addAll(items)
		return tempItems.filter { it.stories.isNotEmpty() }
	}
	
	/**
	 * The sorts run one after another, and each later sort is stable, so ties keep the earlier
	 * order. The final order is the own entry first, then users with unseen stories before fully
	 * seen ones, then the newest latest story first.
	 */
	private fun sortItems() {
		//сортируем stories
		items.forEach {
			if (it.stories.size > 1) {
				it.stories.sortWith { story1, story2 ->
					compareValues(story2?.updatedDate, story1?.updatedDate)
				}
			}
		}
		//сортируем по дате stories
		if (items.size > 1) {
			items.sortWith { item1, item2 ->
				compareValues(
					item2.stories.firstOrNull()?.updatedDate,
					item1.stories.firstOrNull()?.updatedDate
				)
			}
		}
		//сортируем по seen flag
		if (items.size > 1) {
			// compareValues ranks false before true, so users with any unseen story come first.
			items.sortWith { item1, item2 ->
					compareValues(item1.stories.isAllSeen(), item2.stories.isAllSeen())
				}
		}
		//ставлю свою stories на первое место
		if (items.size > 1) {
			// The arguments are swapped so that true, the current user, sorts ahead.
			items.sortWith { item1, item2 ->
				compareValues(
					item2.user?.let { isMe(it.id) } ?: false,
					item1.user?.let { isMe(it.id) } ?: false
				)
			}
		}
	}
	
	override fun buildModels() {
		StorySearchEpoxyModel_()
			.id(SEARCH_MODEL_ID)
			.listener { listener?.onSearchClick() }
			.addTo(this)
		
		getVisibleItems().forEach {
			val model = StoryEpoxyModel_()
				.id(it.user?.id)
				.showIndicator(it.needShowIndicator())
				.name(it.user?.username.orEmpty())
				.showName(isExpand)
				.avatar(it.user?.avatarUrl.orEmpty())
				.isCelebrity(it.user?.isCelebrity ?: false)
				.showCreateStoryIcon(isMe(it.user?.id))
				.listener { onAvatarClicked(it) }
				.createStoryListener { listener?.onCreateStoryClick() }
			model.addTo(this)
		}
		if (isExpand) {
			repeat(getEmptyItemsCount()) {
				val modelEmpty = StoryEmptyEpoxyModel_().id(UUID.randomUUID().toString())
				modelEmpty.addTo(this)
			}
			StoryCollapseEpoxyModel_()
				.id(COLLAPSE_MODEL_ID)
				.listener { onExpandChange() }
				.addTo(this)
		} else {
			if (items.size > VISIBLE_STORIES_COUNT_COLLAPSE) {
				StoryMoreEpoxyModel_()
					.id(EXPAND_MODEL_ID)
					.listener { onExpandChange() }
					.count("+${items.size - VISIBLE_STORIES_COUNT_COLLAPSE + 1}")
					.addTo(this)
			}
		}
	}
	
	private fun isMe(id: Long?): Boolean {
		// A null id never matches, even when the profile id is null.
		return id != null && id == profileProvider.usersProfileId
	}
	
	private fun onAvatarClicked(item: UserStoryEntityNew) {
		if (item.stories.isNotEmpty()) {
			// Only stories whose seen flag matches the all-seen state are passed on. That means
			// just the unseen ones if any exist, and every story otherwise.
			listener?.onItemClick(getStoriesSortedList(item.stories.isAllSeen()), item.user?.id)
		}
	}
	
	private fun getVisibleItems(): List<UserStoryEntityNew>{
		return if (items.size > VISIBLE_STORIES_COUNT_COLLAPSE && !isExpand) {
			// With more than five users, four avatars plus the more cell fill five slots. With
			// exactly five users, all five are shown.
			items.subList(0, VISIBLE_STORIES_COUNT_EXPAND)
		} else {
			items
		}
	}
	
	// Placeholders that fill up the last row in expanded mode
	private fun getEmptyItemsCount(): Int {
		val listSize = items.size
		return when {
			listSize > VISIBLE_STORIES_COUNT_COLLAPSE -> {
				// Pads the cell total (search, items, placeholders, collapse) to a multiple of
				// five. For 7 items this gives 4 - 3 = 1, and for 10 items it gives 4 - 1 = 3.
				VISIBLE_STORIES_COUNT_EXPAND - (listSize - VISIBLE_STORIES_COUNT_EXPAND) % VISIBLE_STORIES_COUNT_COLLAPSE
			}
			else -> 0
		}
	}
	
	private fun UserStoryEntityNew.needShowIndicator(): Boolean =
		!stories.isAllSeen()
	
	private fun getStoriesSortedList(allSeen: Boolean): ArrayList<StoryOfUserEntity> {
		// Only the list is copied, so sorting oldest-first here reorders the story lists of the
		// same entities that items holds.
		val items = ArrayList(this.items)
		items.forEach {
			if (it.stories.size > 1){
				it.stories.sortWith { s1, s2 ->
					compareValues(s1?.updatedDate, s2?.updatedDate)
				}
			}
		}
		val list = StoryByUserMapper.map(items)
		return ArrayList(list.filter { it.story?.seen == allSeen })
	}
	
	
	//colapsing expanding
	private fun onExpandChange() {
		isExpand = !isExpand
		requestModelBuild()
		listener?.onExpandStateChanged(isExpand)
	}
	
	/**
	 * Stories with matching ids are flagged as seen, so indicators update on rebuild. The order is
	 * not re-sorted.
	 */
	fun setMarkedStories(markedStories: LongArray?) {
		markedStories?.forEach {
			items.forEach { ent ->
				ent.stories.find { sto -> sto?.id == it }?.seen = true
			}
		}
		requestModelBuild()
	}
}
