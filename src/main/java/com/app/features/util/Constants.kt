/*
 * Holds the app's fixed values in one singleton object: build flavor identifiers, preference keys
 * paired with starting values, analytics page and event names, notification and request codes,
 * shared date formats and animation settings. Most preference entries are Pair values whose first
 * element is the key string and whose second element's type (Boolean, String, Int or Long) differs
 * from entry to entry. The const values are inlined into each call site at compile time. The other
 * vals (pairs, list, date formatters, enter transition) are built once, when the object is first
 * initialized, and are then shared by every caller. The only mutable member is reminderDismissed,
 * which is kept in memory and is not written anywhere by this object.
 */
package com.app.features.util

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.core.tween
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A Kotlin object has a single instance, so every non-const val here is one shared instance rather
 * than a fresh copy per use.
 */
object Constants {
    /**
     * The string values are what gets compared, not the constant names, so each spelling must stay
     * exactly as written.
     */
    const val FLAVOR_HYPNOBIRTHING = "innerPowerHypnobirthing"
    const val FLAVOR_ACCES_INNER_POWER = "accessInnerPower"
    const val FLAVOR_EASY_WEIGHT_LOSS = "easyWeightLoss"
    const val FLAVOR_SLEEP_DEEPLY = "sleedDeeply"
    const val FLAVOR_STOP_SMOKING = "stopSmoking"
    const val FLAVOR_TOTAL_CONFIDENCE = "totalConfidence"
    const val FLAVOR_HEALING_HYPNOSIS = "healingHypnosis"
    const val FLAVOR_MENOPAUSE_MEDITATIONS = "menopauseMeditations"

    const val FLAVOR_LOVE_HARMONY = "loveHarmony"
    const val FLAVOR_HARMONY = "harmony"


    const val MIN_PERCENT_TO_SEND_LISTENED = 1
    const val MIN_PERCENT_TO_SEND_SECONDS = 1

    /**
     * These are bare key names for purchase fields; unlike the preference entries below, they
     * carry no paired value.
     */
    const val IS_TRIAL = "is_trial"
    const val EXPIRES_DATE = "expires_date"
    const val PURCHASE_DATE = "purchase_date"
    const val PRODUCT_ID = "product_id"
    const val PRICE = "price"
    const val CURRENCY = "currency"
    const val TRANSACTION_ID = "transaction_id"
    const val DURATION = "duration"

    const val SPLASH_DURATION = 2000L

    const val FINISH_ACTIVITY = "finish_activity"

    /**
     * The first element is the key and the second is a Boolean. Three entries in this block start
     * as true and PREF_IS_USER_LOGGED starts as false.
     */
    val PREF_IS_FIRST_RUN = Pair("is_first_run", true)
    val PREF_IS_TIME_IN_MAIN = Pair("is_first_time_in_main", true)
    val PREF_IS_TIME_IN_SESSIONS = Pair("is_first_time_in_sessions", true)
    val PREF_IS_USER_LOGGED = Pair("is_user_logged", false)
    val PREF_SHOULD_DELETE_OLD_ID_DOWNLOADS = Pair("should_delete_old_id_downloads", true)

    val PREF_SUBSCRIPTION_EXPIRATION = Pair("subscription_pref", "")
    val PREF_IS_USER_LOGGED_WITH_FACEBOOK = Pair("is_user_logged_with_facebook", false)
    val PREF_IS_SUBSCRIBED = Pair("isSubscribed", false)

    /**
     * The key string does not match the constant name, so search for the string, not the name,
     * when tracing where this value is stored.
     */
    val PREF_ACHIEVEMENTS_IGNORED = Pair("isNotificationsEnabled", false)
    val PREF_SHOW_IGNORE_ACHIEVEMENTS = Pair("showIgnoreAchievementsOption", true)

    val PREF_DIALOG_SHOW_DATE = Pair("dialog_show_date", "")
    /**
     * The key contains a space and is used exactly as written.
     */
    val PREF_ALLOWED_NOTIFICATIONS = Pair("notification enabled", false)
    val PREF_EXERCISE_UNSAVED = Pair("EXERCISE_UNSAVED", false)
    val PREF_EXERCISE_TEST = Pair("EXERCISE_TEST", "")
    val PREF_FCM_TOKEN = Pair("fcm_token", "")
    val ALREADY_RESTORE_PURCHASE_ADDED_TO_SERVER = Pair("is_already_added_to_server", false)
    val PREF_IS_FIRST_TIME_LOADED_ACH = Pair("is_first_time_loaded_ach", true)
    val PREF_LIKE_HARMONY = Pair("doy_you_like_harmony", false)
    /**
     * Both values are zero, but the element types differ. PREF_MESSAGES_SHOWN is Pair<String,
     * Int>, while the 0L below makes EXIT_HISTORY_TIMESTAMP Pair<String, Long>.
     */
    val PREF_MESSAGES_SHOWN = Pair("achievement_messages_shown", 0)
    val EXIT_HISTORY_TIMESTAMP = Pair("exit_history_timestamp", 0L)

    val DIALOG_TITLE = Pair("payment_title", "")
    val DIALOG_TEXT = Pair("payment_text", "")
    val IS_PAYMENT = Pair("is_payment", false)
    val IS_BACKGROUND = Pair("is_background", false)
    val IS_OVERLAY_DONE = Pair("is_overlay_done", true)
    val PREF_PLAYER_BACKGROUND = Pair("PLAYER_BACKGROUND", 0)
    /**
     * The starting width is 1080, not zero.
     */
    val PREF_SCREEN_WIDTH = Pair("SCREEN_WIDTH", 1080)

    val WORKBOOK_PAGE = Pair("WORKBOOK_PAGE", 0)
    val INSTALL_DATE = Pair("INSTALL_DATE", "")



    //migration
    val PREF_MIGRATION_IS_FIRST_DONE = Pair("migration_is_first_done", false)
    /**
     * Unlike the done flags in this migration group, which all start as false, this entry starts
     * as true.
     */
    val PREF_MIGRATION_FIRST_TIME = Pair("FIRST_TIME_START", true)

    val PREF_MIGRATION_IS_PLAYLIST_DONE = Pair("migration_is_playlist_done", false)
    val PREF_MIGRATION_PLAYLIST = Pair("playlist", "")

    val PREF_MIGRATION_IS_ACTIVITY_DONE = Pair("migration_is_activity_done", false)
    val PREF_MIGRATION_ACTIVITY_IDS = Pair("activityObjectId", "")
    val PREF_MIGRATION_ACTIVITY_DATES = Pair("activityDate", "")

    val PREF_MIGRATION_IS_DOWNLOADS_DONE = Pair("migration_is_downloads_done", false)

    val PREF_SHOULD_SHOW_SAVE_FREEZE = Pair("should_show_save_freeze", true)
    val PREF_OFFLINE_SECONDS = Pair("OFFLINE_SECONDS", 0)
    val PREF_OFFLINE_SESSIONS_IDS = Pair("OFFLINE_SESSIONS_IDS", "")

    /**
     * REMINDER_OFF is declared further down, but it is a const val inlined at compile time, so
     * this pair's second element is "off" regardless of declaration order.
     */
    val PREF_REMINDER_STATE = Pair("REMINDER_STATE", REMINDER_OFF)
    val PREF_REMINDER_DAY = Pair("REMINDER_DAY", 0)
    val PREF_REMINDER_MINUTE = Pair("REMINDER_MINUTE", 0)
    val PREF_REMINDER_HOUR = Pair("REMINDER_HOUR", 0)
    val PREF_REMINDER_PACKAGE = Pair("REMINDER_PACKAGE", "")
    /**
     * This is a plain mutable field on the singleton, not a keyed pair. It starts as false for
     * each new process and holds whatever the most recent assignment set.
     */
    var reminderDismissed = false

    val PREF_APPTENTIVE_SHOWED = Pair("APPTENTIVE_SHOWED", false)
    val PREF_APPTENTIVE_OPENED_TIMES = Pair("APPTENTIVE_OPEN_TIMES", 0)
    val PREF_APPTENTIVE_FIRST_DAY = Pair("APPTENTIVE_DAYS", 0L)
    /**
     * This starts at -1, whereas the other counters in this group start at 0 or 0L.
     */
    val PREF_APPTENTIVE_CODE_VERSION = Pair("APPTENTIVE_CODE_VERSION", -1)

    val PREF_BOOK_STATE = Pair("BOOK_STATE", 0)

    val PREF_KEY_DEVICE_TOKEN = Pair("KEY_DEVICE_TOKEN", "")
    val PREF_PREVIOUS_PLATFORM_APPLICATION = Pair("PREF_PREVIOUS_PLATFORM_APPLICATION", "")
    val PREF_KEY_ENDPOINT_ARN = Pair("PREF_KEY_ENDPOINT_ARN", "")
    val PREF_AWS_PUSH_ENABLED = Pair("PREF_AWS_PUSH_ENABLED", false)

    val PREF_PLAYLIST_SYNC_PENDING = Pair("PREF_PLAYLIST_SYNC_PENDING", false)

    val PREF_EMAIL = Pair("userMail", "")
    val PREF_PASS = Pair("userPassword", "")
    val PREF_USER_ID = Pair("userId", "")

    val PDF_LAST_PAGE_NUMBER = Pair("PDF_LAST_PAGE_NUMBER", 0)

    /**
     * The list holds six flavor ids. The hypnobirthing, menopause, love-harmony and harmony
     * flavors are not in it, so a membership check returns false for them.
     */
    val previouslyPaidApps = listOf(
        FLAVOR_ACCES_INNER_POWER,
        FLAVOR_EASY_WEIGHT_LOSS,
        FLAVOR_SLEEP_DEEPLY,
        FLAVOR_STOP_SMOKING,
        FLAVOR_TOTAL_CONFIDENCE,
        FLAVOR_HEALING_HYPNOSIS,
    )

    /**
     * The two request codes differ, so a result carrying one can be told apart from a result
     * carrying the other.
     */
    const val RC_SIGN_IN = 2561
    const val RC_GOOGLE_ACC = 2562

    const val CHROME_TABS_PACKAGE = "com.android.chrome"

    const val INSTALL_DATE_BILLING = "install_date"

    const val SALT = "YOUR_SALT_HERE"

    const val TOP_BAR_HEIGHT = 44

    /**
     * Locale.ENGLISH fixes the month abbreviation to English whatever the device language, so
     * formatted and parsed text is the same on every device. The pattern gives a two-digit day, a
     * three-letter month, a two-digit year and 24-hour time.
     */
    val activityTimeFormat = SimpleDateFormat("dd MMM yy, HH:mm", Locale.ENGLISH)

    val streakFreezeUsedTimeFormat = SimpleDateFormat("dd MMM yy", Locale.ENGLISH)

    /**
     * Every field in this pattern is fixed-width and ordered from largest unit to smallest, so
     * strings in this form sort in time order when compared as text.
     */
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)


    const val NOTIFICATION_IS_PAYMENT = "isPayment"
    const val NOTIFICATION_MESSAGE = "notification_message"
    const val NOTIFICATION_TITLE = "customTitle"

    const val NOTIFICATION_DESCRIPTION = "customDescription"
    const val NOTIFICATION_ACHIEVEMENT = "notification_achievement"
    /**
     * The two channel ids are different strings, so the player channel and the general channel are
     * separate channels.
     */
    const val NOTIFICATION_CHANNEL_ID = "10001"
    const val PLAYER_NOTIFICATION_CHANNEL_ID = "10101"
    /**
     * 520 and 519 are distinct, so a notification intent and a reminder intent built with these
     * codes do not share a request code.
     */
    const val NOTIFICATION_REQUEST_CODE = 520
    const val REMINDER_REQUEST_CODE = 519
    const val NOTIFICATION_OUTSIDE_APP = "outside"

    const val REMINDER_SHOW_AFTER_DAYS = 7
    const val REMINDER_SHOW_AFTER_TIMES = 2
    const val REMINDER_SHOW_SECOND_TIME_AFTER_TIMES = 7

    const val DRAWER_ANIMATION_DURATION = 400

    const val TRANSITION_ANIMATION_DURATION = 400

    const val DASHBOARD_TRANSITION_DURATION = 200

    /**
     * The fade runs for 700 ms from fully transparent, and the slide runs alongside it for 400 ms.
     * The slide's starting offset is a quarter of the full width it receives; for example, a width
     * of 1080 px starts the content 270 px to the right. The slide ends first, and the fade
     * finishes 300 ms later.
     */
    val ONBOARDING_FADE_SLIDE_IN: EnterTransition = fadeIn(
        animationSpec = tween(700),
        initialAlpha = 0.0f
    ) + slideInHorizontally(
        animationSpec = tween(400),
        initialOffsetX = { it / 4 }
    )

    const val SESSIONS_CROSSFADE_DURATION = 400

    const val PROFILE_TAB_ANIMATION_DURATION = 300

    const val FCM_TOPIC_ALL = "androidTopic"

    /**
     * These three values are the possible reminder states, and the stored reminder state starts at
     * the first of them.
     */
    const val REMINDER_OFF = "off"
    const val REMINDER_DAILY = "daily"
    const val REMINDER_WEEKLY = "weekly"


    /**
     * Event names and page names are separate strings; a page name is passed as a value with an
     * event, not used as an event itself.
     */
    const val EVENT_OPEN_PAGE = "Open_Page"
    const val PAGE_MAIN_PAGE = "Main Page"
    const val PAGE_YOUTUBE_VIDEO_PAGE = "Youtube Videos (FAQ) Page"
    const val EVENT_FIREBASE_PAGE = "Page"

    const val PAGE_ON_BOARD = "Welcome Page"
    const val PAGE_TERMS_AGREE = "Terms Page"
    const val PAGE_LOGIN = "Login Page"
    const val PAGE_SIGN_UP = "SignUp Page"
    const val PAGE_RESET_PASSWORD = "Reset Password Page"
    const val PAGE_HOME = "Home Page"
    const val PAGE_PLAYLIST = "Playlist Page"
    const val PAGE_PLAYER = "Player Page"
    const val PAGE_SESSION = "Session Page"
    const val PAGE_WORKBOOK = "Workbook"
    const val PAGE_WORKBOOK_QUESTIONS = "Workbook Questions"
    const val PAGE_WORKBOOK_FINISHED = "Export"
    /**
     * PAGE_BOOK and PAGE_WORKBOOK hold the same text, so analytics cannot tell the two pages
     * apart.
     */
    const val PAGE_BOOK = "Workbook"
    const val PAGE_ACHIEVEMENT_PAGE = "Achievement Page"
    const val PAGE_ACHIEVEMENT_GROUP_PAGE = "Achievement Group Page"
    const val PAGE_ACHIEVEMENT_PAGE_INFO = "Achievement Info Page"
    const val PAGE_SPECIAL = "Special Page"
    const val PAGE_BUY = "Buy Page"

    const val PAGE_ACTIVITY_PAGE = "Activity Page"

    const val RESTORE_PURCHASE = "Restore Purchase Page"

    const val PAGE_SEARCH = "Search"
    const val PAGE_REMINDER = "Reminder"

    const val PAGE_MORE_APPS = "More Apps Page"
    const val PAGE_ABOUT_AUTHOR = "About Author Page"

    const val PAGE_TERMS_CONDITIONS = "Terms and Conditions WebView Page"
    const val PAGE_PRIVACY_POLICY = "Privacy policy WebView Page"
    const val PAGE_MORE_APPS_WEB_PAGE = "More Apps WebView Page"
    const val PAGE_CANCEL_SUBSCRIPTION = "Cancel Subscription WebView Page"
    const val PAGE_COMPLIMENTARY_PRODUCT = "Complimentary Products WebView Page"
    const val PAGE_BECOME_AFFILIATE = "Become an Affiliate WebView Page"
    const val PAGE_BOOK_SESSION = "Book a Live Session WebView Page"
    const val PAGE_FEEDBACK_SUPPORT = "Feedback & Support WebView Page"
    const val PAGE_ABOUT_AUTHOR_FACEBOOK = "About Author - Facebook WebView Page"
    const val PAGE_ABOUT_AUTHOR_LINKED_IN = "About Author - Linkedin WebView Page"
    const val PAGE_ABOUT_AUTHOR_TWITTER = "About Author - Twitter WebView Page"
    const val PAGE_ABOUT_AUTHOR_YOUTUBE = "About Author - Youtube WebView Page"

    const val PAGE_FAVORITES = "Favorites Page"
    const val PAGE_CONTACT_SUPPORT = "Support"
    const val PAGE_DOWNLOADED_AUDIO = "Downloaded Audio Page"
    const val PAGE_NOTIFICATIONS_ASK = "Notification Permission Page"

    const val EVENT_FIREBASE_PLAYLIST = "Playlist"
    const val EVENT_PLAYLIST_PLAYED = "Playlist_Played"

    const val EVENT_FIREBASE_SESSION_PLAYED = "Song"
    const val EVENT_SESSION_PLAYED = "Session_Played"

    const val EVENT_FIREBASE_WORKBOOK = "WorkbookAction"
    const val EVENT_EXPORT_WORKBOOK = "Workbook_Export"

    const val EVENT_FIREBASE_YOUTUBE = "Youtube Video"
    const val EVENT_YOU_TUBE_VIDEO_PLAY = "Youtube_Video_Play"

    /**
     * EVENT_FIREBASE_SHARE, EVENT_SHARE and EVENT_FB_SHARE all hold "Share".
     */
    const val EVENT_FIREBASE_SHARE = "Share"
    const val EVENT_SHARE = "Share"

    /**
     * These values repeat the ones above; for example, both session-played names are "Song".
     */
    const val EVENT_FB_SESSION_PLAYED = "Song"
    const val EVENT_FB_EXPORT_WORKBOOK = "Workbook Export"
    const val EVENT_FB_PLAYLIST_PLAYED = "Playlist"
    const val EVENT_FB_YOU_TUBE_VIDEO_PLAY = "Youtube Video"
    const val EVENT_FB_SHARE = "Share"

    const val INTRO_ID = 216

    const val PROFILE_PAGE_GOTO_ACH = "PROFILE_PAGE_GOTO_ACH"

    const val NOTIFICATION_ACTION_SNS_NOTIFICATION = "sns-notification"
    const val NOTIFICATION_INTENT_SNS_FROM = "from"
    const val NOTIFICATION_INTENT_SNS_DATA = "data"
    /**
     * Both thresholds are 5. They pair with the day and open-count entries that start at 0L and 0
     * above.
     */
    const val APPTENTIVE_DAYS_CONDITION = 5
    const val APPTENTIVE_OPEN_TIMES_CONDITION = 5

}
