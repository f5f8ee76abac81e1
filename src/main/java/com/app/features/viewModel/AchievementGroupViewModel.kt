/*
 * Loads the user's profile with the stored email and password, turns its counters into a
 * UserAchievementActivity and builds the achievement groups shown from it. userActivity,
 * canAddFreeze and achievements are written by the profile callback; when the profile call fails,
 * userActivity is fed from getUserAchievementActivityUseCase instead. parseAchievements works in
 * three passes: one group per achievement type, then each achievement attached to its group, then
 * at most one locked achievement per group promoted to "In progress" and percentages clamped by
 * status. The other calls change the achievement-message setting on the server and record a
 * day-streak share.
 */
package com.app.features.viewModel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData

import com.app.R
import com.app.core.exception.Failure
import com.app.core.interactor.UseCase
import com.app.core.platform.BaseViewModel
import com.app.features.model.AchievementGroupItem
import com.app.features.model.AchievementItem
import com.app.features.model.GetUserProfileResponse
import com.app.features.model.LoginBody
import com.app.features.model.SaveDayStreakWithShareCallBody
import com.app.features.model.SetAchievementBody
import com.app.features.useCase.AddUserAchievementActivityUseCase
import com.app.features.useCase.GetUserAchievementActivityUseCase
import com.app.features.useCase.GetUserProfileUseCase
import com.app.features.useCase.SaveDayStreakWithShareUseCase
import com.app.features.useCase.SetAchievementStatusUseCase
import com.app.features.useCase.UpdateFreezeStreakNumUseCase
import com.app.features.model.UserAchievementActivity
import com.app.features.util.AppPreferences

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow

class AchievementGroupViewModel  @Inject constructor(
    private val getUserProfileUseCase: GetUserProfileUseCase,
    internal val addUserAchievementActivityUseCase: AddUserAchievementActivityUseCase,
    private val getUserAchievementActivityUseCase: GetUserAchievementActivityUseCase,
    private val updateFreezeStreakNumUseCase: UpdateFreezeStreakNumUseCase,
    private val saveDayStreakWithShareCallUseCase: SaveDayStreakWithShareUseCase,
    private val setAchievementStatusUseCase: SetAchievementStatusUseCase
): BaseViewModel() {

    val userActivity = MutableStateFlow<UserAchievementActivity?>(null)
    val achievements = MutableStateFlow<List<AchievementGroupItem>>(listOf())
    /**
     * Written only by getUserProfile, from the response's canAddFreeze flag.
     */
    var canAddFreeze = mutableStateOf(false)

    /**
     * Starts as the negation of AppPreferences.ignoreAchievements; assigning isMessagesEnabled
     * changes only this state, while setAchievementStatus is what writes the preference.
     */
    private val messagesEnabledState = mutableStateOf(!AppPreferences.ignoreAchievements)

    var isMessagesEnabled: Boolean
    get() = messagesEnabledState.value
    set(value) {messagesEnabledState.value = value}

    fun getUserProfile(appName: String) {
        // AppPreferences.email and pass are forced with !!, so calling this before both are stored
        // throws a NullPointerException.
        getUserProfileUseCase.invoke(
            params = LoginBody(
                email = AppPreferences.email!!,
                password = AppPreferences.pass!!,
                app = appName,
                addToFreezeNum = 1
            ),
        ) {
            it.fold(
                {
                    run {
                        // The fallback activity load is started before the failure is reported, so
                        // the screen can still show counters.
                        getUserAchievementActivityProfile()
                        handleFailure(it)
                    }
                },
                { response ->
                    run {
                        response.value?.let {
                            val lastActivity = it.user?.let { user ->
                                UserAchievementActivity(
                                    sessions = user.sessions_listened_count,
                                    dayStreak = user.day_streak,
                                    seconds = user.seconds_listened,
                                    numStreakFreeze = user.freeze_num
                                )
                            }

                            // canAddFreeze is set even when the response has no user, and
                            // userActivity then becomes null.
                            canAddFreeze.value = it.canAddFreeze
                            userActivity.value = lastActivity

                            it.user?.let {u ->
                                if (lastActivity != null) {
                                    // Activity is passed to the add use case only when the
                                    // response carries a user.
                                    addUserAchievementActivityUseCase.invoke(
                                        lastActivity,
                                        )
                                }
                            }

                            // lastActivity!! throws when the user is missing; the catch turns
                            // that, an unknown type id, or a target value of 0 (integer division
                            // by zero) into Failure.DatabaseError and leaves achievements
                            // unchanged.
                            try {
                                achievements.value = parseAchievements(response, lastActivity!!, it.lastListenedDate)
                            } catch (e: Exception) {
                                handleFailure(Failure.DatabaseError)
                            }
                        }

                    }
                }
            )
        }
    }

    fun setAchievementStatus(ignoreAchievements: Boolean, onSuccess: () -> Unit = {}, onFailure: () -> Unit = {}) {
        setAchievementStatusUseCase.invoke(
            params = SetAchievementBody(
                email = AppPreferences.email!!,
                password = AppPreferences.pass!!,
                ignoreAchievements = if (ignoreAchievements) 1 else 0,
            ),
        ) {
            it.fold(
                { onFailure() },
                {
                    // The preference is written only after the server accepts the change, so a
                    // failed call leaves the local setting as it was.
                    AppPreferences.ignoreAchievements = ignoreAchievements
                    onSuccess()
                }
            )
        }
    }

    internal fun getUserAchievementActivityProfile() {
        getUserAchievementActivityUseCase.invoke(UseCase.None()) {
            it.fold(
                { failure -> handleFailure(failure) },
                {
                    // observeForever has no lifecycle owner, so every later emission overwrites
                    // userActivity, and each call registers one more observer.
                    it.observeForever { activity -> userActivity.value = activity }
                }
            )
        }
    }

    /**
     * Returns an empty list when response.value is null; the profile fields are read through
     * response.value each time rather than a captured copy.
     */
    internal fun parseAchievements(response: LiveData<GetUserProfileResponse>, userActivityFromServer: UserAchievementActivity, lastTimeListenedDate: String?): ArrayList<AchievementGroupItem> {
        val achievementTypes = arrayListOf<AchievementGroupItem>()

        response.value?.all_achievement_types?.forEach {
            // currentAmount is the listened session count for type 1 and the day streak for the
            // other groups, as for their achievements below.
            val newAchievementGroup = AchievementGroupItem(
                id = it.id,
                name = it.name,
                imageUrl = "https://media.example/" + it.image_url,
                topIcon = if (it.id == 1) R.drawable.ic_sessions else R.drawable.ic_calendar,
                description = it.description,
                progressTitle = null,
                status = null,
                progress = null,
                currentAmount = if (it.id == 1) userActivityFromServer.sessions else userActivityFromServer.dayStreak,
                lastTimeListenedDate = lastTimeListenedDate,
                achievementsList = arrayListOf()
            )
            achievementTypes.add(newAchievementGroup)
        }

        // create list of achievements
        response.value?.all_achievements?.forEach {
            val achievementTypeId = it.achievement_type_id
            // first throws NoSuchElementException when an achievement names a type absent from
            // all_achievement_types.
            val achievementType = achievementTypes.first { group -> group.id == achievementTypeId }

            // type 1 counts listened sessions, the others count the day streak
            val currentValue = if (achievementType.id == 1) userActivityFromServer.sessions else userActivityFromServer.dayStreak

            // Progress is an integer percent: 7 sessions against a target of 10 gives 70, and 15
            // gives 150 until the clamping pass below. The title shows "10/10" when the count
            // exceeds the target or the id is among the user's earned achievement_ids, else e.g.
            // "7/10"; status depends only on the earned ids.
            val achievement = AchievementItem(
                id = it.id,
                achievement_type_id = it.achievement_type_id,
                name = it.name,
                image_small_url = "https://media.example/" + it.image_small_url,
                image_big_url = "https://media.example/" + it.image_big_url,
                description = it.description,
                progress = (currentValue * 100) / it.value,
                progressTitle = if (currentValue > it.value) it.value.toString() + "/" + it.value.toString() else if (response.value!!.user?.achievement_ids?.any { earned -> earned.id == it.id } == true) {
                    it.value.toString() + "/" + it.value.toString()
                }
                else currentValue.toString() + "/" + it.value.toString(),
                status = if (response.value!!.user?.achievement_ids?.any { earned -> earned.id == it.id } == true) "Completed" else "Locked",
            )

            achievementType.achievementsList?.add(achievement)
            // Overwritten for each achievement of the type, so the group ends with the values of
            // its last achievement in all_achievements. With targets 5 then 10 and a streak of 7,
            // the group ends at 70, "7/10", "In progress".
            achievementType.progress = (currentValue * 100) / it.value
            achievementType.progressTitle = currentValue.toString() + "/" + it.value.toString()
            achievementType.status = if ((achievementType.progress ?: 0) >= 100) "Completed" else "In progress"
        }

        // In progress
        achievementTypes.forEach { group ->
            var maxLocked = 0

            // maxLocked starts at 0, so a group whose locked achievements all have 0 progress
            // still promotes one of them.
            group.achievementsList?.forEach { achievement ->
                if (achievement.status == "Locked" && maxLocked < achievement.progress!!) {
                    maxLocked = achievement.progress!!
                }
            }
            // find returns the first match in list order, so ties on the highest percent promote
            // only the earliest; e.g. locked progresses 70 and 35 promote the 70.
            group.achievementsList?.find { lockedAchiev -> lockedAchiev.progress == maxLocked && lockedAchiev.status == "Locked"}?.status = "In progress"

            // Achievements now "In progress" keep their computed percent, which can exceed 100
            // when the count passed the target without the id being earned.
            group.achievementsList?.forEach {
                if (it.status == "Locked") {
                    it.progress = 0
                } else if (it.status == "Completed") {
                    it.progress = 100
                }
            }
        }

        return achievementTypes
    }

    fun saveDayStreakWithShare(appName: String) {
        // Only failures are reported; a successful response changes no state here.
        saveDayStreakWithShareCallUseCase.invoke(
            params = SaveDayStreakWithShareCallBody(email = AppPreferences.email!!, password = AppPreferences.pass!!, app = appName, sharingType = ""),
        ) {
            it.fold(
                { failure -> handleFailure(failure) },
                { }
            )
        }
    }
}
