/*
 * Holds app-wide compile-time constants: screen labels grouped by section, notification data keys,
 * request codes, page sizes, date patterns, delays, periods and size limits. Because they are
 * top-level const vals, each value is copied into the code that uses it, so changing one means
 * rebuilding that code.
 */
package com.milaren.app.utils

/**
 * Broad section labels; the SCREEN_ values below are finer-grained labels within those sections.
 */
const val SCREEN_CLASS_SPLASH = "Splash"
const val SCREEN_CLASS_AUTH = "Authorization"
const val SCREEN_CLASS_HOME = "Home"
const val SCREEN_CLASS_CREATION = "Create Story/Post"
const val SCREEN_CLASS_CHATS = "Chats"
const val SCREEN_CLASS_PROFILE = "Profile"

/**
 * Labels are matched as exact text, so changing a value's spelling or case changes the label for
 * that screen.
 */
const val SCREEN_SPLASH = "Splash_screen"
const val SCREEN_UPDATES = "Updates_screen"
const val SCREEN_REGISTRATION = "Registration"
const val SCREEN_REGISTRATION_COMPLETE = "Complete_registration"
const val SCREEN_SIGN_IN = "Sign_in"
const val SCREEN_SIGN_IN_WITH_EMAIL = "Sign_in_with_email"
const val SCREEN_VERIFY_EMAIL = "Verify_email"
const val SCREEN_VERIFY_EMAIL_SUCCESS = "Verify_email_success"
const val SCREEN_PASSWORD_RECOVERY = "Password_recovery"
const val SCREEN_SELECT_ACCOUNT_CATEGORY = "Select_category"
const val SCREEN_CHANGE_PASSWORD = "Change_password"
const val SCREEN_TUTORIAL_DIALOG = "Tutorial_popup"

const val SCREEN_CAMERA_PERMISSION = "Add_permissions"
const val SCREEN_ADD_POST = "Add_post"
const val SCREEN_ADD_STORY = "Add_story"
const val SCREEN_EDIT_PREVIEW = "Manage_preview"
const val SCREEN_RESUME_POST = "Add_post_Create_Post"
const val SCREEN_RESUME_STORY = "Add_story_Create_Story"
const val SCREEN_SEND_POST = "Add_post_Create_Post_users"
const val SCREEN_SEND_STORY = "Add_story_Create_Story_users"
const val SCREEN_EDIT_STORY = "Add_story_editing"
const val SCREEN_EDITING_POST = "Add_post_editing"
const val SCREEN_POST_DRAFTS = "My_Post_drafts"
const val SCREEN_STORY_DRAFTS = "My_Story_drafts"
/**
 * Unlike most labels, this value has a space between words.
 */
const val SCREEN_POST_EDIT = "My_Profile_Edit posts"

const val SCREEN_HOME = "Home_screen"
const val SCREEN_POST_VIEW = "Post_view"
const val SCREEN_STORY_VIEW = "Story_view"
const val SCREEN_PLACE_INFO = "Place_info"
const val SCREEN_STORY_SHARE = "Story_share"
const val SCREEN_PLACE_NOTES = "Place_info_Notes"
const val SCREEN_FAVORITE_PLACES = "Favorite_places"
const val SCREEN_STORY_VIEWERS = "My_story_views"

const val SCREEN_CHAT_DIALOG = "Chat_dialog"
const val SCREEN_CHAT_MESSAGE = "Chat_messages"

const val SCREEN_MY_DOTS_ON_MAP = "My_dots_on_map"
const val SCREEN_USERS_DOTS_ON_MAP = "Users_dots_on_map"
const val SCREEN_SEARCH_ON_MAP = "Search_on_map"
const val SCREEN_TRACK_LOCATION = "Users_on_map"
const val SCREEN_LOCATION_REQUESTS = "Location_requests"

const val SCREEN_MY_PROFILE = "My_profile"
const val SCREEN_USERS_PROFILE = "User_profile"
const val SCREEN_MY_DOTS = "My_dots"
const val SCREEN_USERS_DOTS = "Users_dots"
const val SCREEN_MY_FOLLOWERS = "My_followers"
const val SCREEN_USERS_FOLLOWERS = "Users_followers"
const val SCREEN_MY_FOLLOWINGS = "My_following"
const val SCREEN_USERS_FOLLOWINGS = "Users_following"
const val SCREEN_FIND_FRIENDS = "Find_friends"
const val SCREEN_FOLLOW_REQUESTS = "Follow_requests"
const val SCREEN_PROFILE_EDIT = "Edit_profile"

/**
 * 10,000 ms, or 10 seconds, in milliseconds like the other Long timing values here.
 */
const val INTERVAL = 10_000L
/**
 * Android application ids of the Lyft, Uber and Google Maps apps.
 */
const val LYFT_PACKAGE = "me.lyft.android"
const val UBER_PACKAGE = "com.ubercab"
const val MAP_PACKAGE = "com.google.android.apps.maps"
const val PRIVACY_POLICY_URL = "https://service.example/privacy.html"
const val TERMS_OF_USE_URL = "https://service.example/terms.html"

/**
 * Keys read from notification data; the value must match the payload field name exactly, which is
 * why USER_ID maps to author_id and INITIATOR_NAME maps to initiator_username.
 */
const val RECEIVER_ID_NOTIFICATION_DATA = "receiver_id"
const val LOCATION_REQUEST_ID_NOTIFICATION_DATA = "location_request_id"
const val REQUEST_ID_NOTIFICATION_DATA = "request_id"
const val USER_ID_NOTIFICATION_DATA = "author_id"
const val INITIATOR_ID_NOTIFICATION_DATA = "initiator_id"
const val CHAT_ID_NOTIFICATION_DATA = "chat_id"
const val ROOM_ID_NOTIFICATION_DATA = "room_id"
const val UPDATES_NOTIFICATION_DATA = "update"
const val INITIATOR_NAME_NOTIFICATION_DATA = "initiator_username"
const val INITIATOR_AVATAR_NOTIFICATION_DATA = "initiator_avatar_url"

const val RC_CREDENTIALS_SAVE = 100
const val DEFAULT_ITEM_POSITION = 0
const val DEFAULT_ITEM_ID = -1L
/**
 * Delays in milliseconds: 2000 is 2 s, 200 is 0.2 s and 20 is 0.02 s.
 */
const val OPERATION_DELAY = 2000L
const val OPERATION_DELAY_SMALL = 200L
const val OPERATION_DELAY_X_SMALL = 20L
const val CORNER_RADIUS_POST = 12
const val CORNER_RADIUS_MESSAGE = 25

const val ACTION_OPEN_APP_SETTINGS_REQUEST_CODE = 2021

const val MAX_USERNAME_LENGTH = 30
/**
 * Debounce windows in milliseconds: 500 ms normally and 1600 ms, or 1.6 s, for the larger case.
 */
const val DEBOUNCE_TIME_OUT_MILLIS = 500L
const val LARGE_DEBOUNCE_TIME_OUT_MILLIS = 1600L
const val IGNORE_SEARCH_LENGTH = 1
const val MINIMUM_YEARS = 18
const val MAX_DESCRIPTION_LINES_COUNT = 3
const val MAX_VISIBLE_UNREAD_MESSAGE_COUNT = 9
/**
 * Pattern letters follow date-format pattern syntax: yyyy is the year, MM the month, SSS
 * milliseconds and the run of Z the zone offset, while h with aa gives 12-hour time with an AM/PM
 * marker.
 */
const val ISO_8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
const val FULL_DATE_FORMAT = "MMM dd, yyyy, h:mm aa"
const val TODAY_DATE_FORMAT = "h:mm aa"
const val ANOTHER_DATE_FORMAT = "MMM dd, yyyy"
const val PROFILE_DATE_FORMAT = "dd / MM / yyyy"
/**
 * Typed zeros, so comparisons need no Int, Long, Float or Double literals written inline.
 */
const val ZERO = 0
const val ZERO_LONG = 0L
const val ZERO_FLOAT = 0.0f
const val ZERO_DOUBLE = 0.0
/**
 * Request codes numbered in sequence from 100 to 112; a result is matched to its screen only by
 * this integer.
 */
const val STORY_VIEWER_REQUEST_CODE = 100
const val EDIT_PROFILE_REQUEST_CODE = 101
const val SEARCHING_FILTERS_REQUEST_CODE = 102
const val PLACE_INFO_REQUEST_CODE = 103
const val PLACE_TAGS_REQUEST_CODE = 104
const val SELECT_PROFILE_TYPE_REQUEST_CODE = 105
const val SELECT_SOUND_CLOUD_REQUEST_CODE = 106
const val POST_VIEWER_REQUEST_CODE = 107
const val PHONE_VERIFY_REQUEST_CODE = 108
const val SHOW_PROFILE_REQUEST_CODE = 109
const val VIDEO_TRIMMER_REQUEST_CODE = 110
const val EDIT_POSTS_REQUEST_CODE = 111
const val PIN_CHATS_REQUEST_CODE = 112

/**
 * Page sizes: 20 by default, 100 for all dots and for pinned chats, and 50 for chats.
 */
const val PER_PAGE = 20
const val ALL_DOTS_PER_PAGE = 100
const val CHAT_PER_PAGE = 50
const val PINNED_CHATS_PER_PAGE = 100

const val CURRENT_ZOOM = 11.0f
const val EMPTY_STRING = ""
const val MAX_AVATAR_PHOTO_RESOLUTION = 800

/**
 * 60,000 ms is a 60 s maximum and 10,000 ms a 10 s minimum, both typed as Int rather than Long.
 */
const val MAX_VIDEO_DURATION_MILLS = 60_000
const val MIN_VIDEO_TRIM_DURATION_MILLS = 10_000
/**
 * 86,400,000 ms is 24 × 60 × 60 × 1000; the multiples below give 259,200,000 ms for 3 days and
 * 604,800,000 ms for 7 days.
 */
const val SHOW_TUTORIAL_DIALOG_PERIOD_MILLS = 86_400_000L //24h
const val SHOW_LOCATION_DIALOG_PERIOD = 86_400_000L //24h
const val SHOW_RATE_US_DIALOG_PERIOD = 86_400_000L * 3 //72h
const val SHOW_RATE_US_DIALOG_FIRST_TIME = 86_400_000L * 7 //168h
const val SHOW_LOCATION_PERMISSION_DIALOG_PERIOD = 86_400_000L * 7 //168h
/**
 * 4,000 ms, or 4 seconds.
 */
const val SHOW_CAMERA_SCREEN_INFO_DURATION = 4_000L
const val MILAREN_EMAIL = "hello@service.example"

const val VIDEO_CACHE_CHILD = "media"
/**
 * 1024 × 1024 × 200 = 209,715,200 bytes, or 200 MiB; the L suffixes keep the product in Long.
 */
const val MAX_VIDEO_CACHE_SIZE_IN_BYTES = 1024L * 1024L * 200L
