/*
 * Decides when to show a support prompt and a reminder prompt, based on how many times the app was
 * opened and how many days have passed since a stored start time. All counters and flags live in
 * AppPreferences and persist across calls. setApptentive should run before the checks so the
 * counters are reset whenever the stored version marker differs from 55. increaseOpenedTimes feeds
 * both prompt checks.
 */
package com.app.features.util

import java.util.concurrent.TimeUnit

object ApptentiveManager {

    private fun setupApptentiveOptions(){
        AppPreferences.apptentiveOpenedTimes = 0
        AppPreferences.apptentiveFirstDay = System.currentTimeMillis()
        AppPreferences.apptentiveCodeVersion = 55
        AppPreferences.apptentiveShowed = false
    }

    private fun checkDaysCondition(condition: Int): Boolean {
        // Whole days are counted by truncation: 3.9 days elapsed counts as 3, which passes a
        // condition of 3 but not 4.
        return condition <= TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - AppPreferences.apptentiveFirstDay)
    }

    fun setApptentive() {
        if (55 != AppPreferences.apptentiveCodeVersion) {
            setupApptentiveOptions()
        }
    }

    /**
     * Setting the flag makes later support checks return false until setApptentive resets it;
     * toShowSupportPopUp alone leaves the flag unchanged.
     */
    fun checkToShowSupportPopup() : Boolean {
        if (toShowSupportPopUp()) {
            AppPreferences.apptentiveShowed = true
            return true
        } else {
            return false
        }
    }

    fun checkToShowReminderPopup() = toShowReminderPopUp()

    private fun checkOpenedTimesCondition(): Boolean = Constants.APPTENTIVE_OPEN_TIMES_CONDITION <= AppPreferences.apptentiveOpenedTimes

    fun increaseOpenedTimes() {
        AppPreferences.apptentiveOpenedTimes += 1
    }

    fun toShowSupportPopUp() = !AppPreferences.apptentiveShowed && checkDaysCondition(Constants.APPTENTIVE_DAYS_CONDITION) && checkOpenedTimesCondition()

    /**
     * Because && binds tighter than ||, the reminder shows when it is not dismissed, reminderState
     * is REMINDER_OFF, and either the open count equals REMINDER_SHOW_AFTER_TIMES or it has
     * reached REMINDER_SHOW_SECOND_TIME_AFTER_TIMES with the days condition met.
     */
    fun toShowReminderPopUp() =
        !Constants.reminderDismissed && (AppPreferences.apptentiveOpenedTimes == Constants.REMINDER_SHOW_AFTER_TIMES &&
                (AppPreferences.reminderState == Constants.REMINDER_OFF) ||
                (Constants.REMINDER_SHOW_SECOND_TIME_AFTER_TIMES <= AppPreferences.apptentiveOpenedTimes && checkDaysCondition(Constants.REMINDER_SHOW_AFTER_DAYS)
                        && AppPreferences.reminderState == Constants.REMINDER_OFF))
}
