/*
 * Builds the profile tab as one LazyColumn. It holds a row of four stats, then for logged-in users
 * an achievement-messages switch and possibly a share-for-freeze button, then a tab row, then
 * either the achievement groups or the activity list. Data comes from activity-scoped view models:
 * an observer mirrors activityList into a local list, while userActivity and achievements are
 * collected as state. A LaunchedEffect that runs once logs the page, starts the observer and
 * requests the activity list; only for a logged-in user does it also fetch the profile through two
 * view models. AppStateViewModel.profilePage picks the page, with 2 meaning achievements and any
 * other value the activity list.
 */
package com.app.features.view.composables.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.app.R
import com.app.core.extension.findActivity
import com.app.core.extension.observe
import com.app.core.extension.topPadding
import com.app.features.model.ActivitySessionItem
import com.app.features.util.AnalyticsManager
import com.app.features.util.AppPreferences
import com.app.features.util.Constants
import com.app.features.util.TopBarManager
import com.app.features.util.asyncImageBuilder
import com.app.features.view.composables.destinations.AchievementDetailScreenDestination
import com.app.features.view.composables.navigation.DashboardNavGraph
import com.app.features.viewModel.AchievementGroupViewModel
import com.app.features.viewModel.ActivityViewModel
import com.app.features.viewModel.AppStateViewModel
import com.app.features.viewModel.PlayerViewModel
import com.app.features.viewModel.ProfileViewModel
import com.app.features.viewModel.SessionsViewModel
import com.dokar.sheets.BottomSheet
import kotlinx.coroutines.launch

/**
 * Fourth tab of the dashboard: the streak, the listening history and the achievements.
 */
@DashboardNavGraph
@Composable
fun Profile() {
    val context = LocalContext.current
    val mainNavigator = LocalMainNavigator.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    val activityViewModel: ActivityViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    val sessionsViewModel: SessionsViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    val achievementGroupViewModel: AchievementGroupViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    val playerViewModel: PlayerViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    val profileViewModel: ProfileViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)
    val appStateViewModel: AppStateViewModel = viewModel(context.findActivity() as ViewModelStoreOwner)

    // The server-side app name is passed to both getUserProfile calls. It is read here because
    // stringResource works only during composition, not inside the LaunchedEffect's coroutine.
    val appName = stringResource(R.string.app_name_server)
    val activityListState = remember { mutableStateListOf<ActivitySessionItem>() }
    // Nullable; every stat below falls back to 0 while it is null.
    val userActivity = sessionsViewModel.userActivity.collectAsState()
    val achievements = achievementGroupViewModel.achievements.collectAsState()
    // Sharing is allowed again once the chooser returns.
    val isShareActivityDone = remember { mutableStateOf(true) }
    // The flag is reset whatever result the launched activity returns, so it only records that a
    // launch has ended.
    val activityLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        isShareActivityDone.value = true
    }
    // Built here so it can capture the launcher and the share flag. It takes the LazyColumn's
    // LazyListScope and is called in the else branch below to add the activity rows.
    val activityListContent = ActivityListContent(
        activityListState,
        activityViewModel,
        context,
        coroutineScope,
        playerViewModel,
        mainNavigator,
        activityLauncher,
        isShareActivityDone
    )

    TopBarManager.SetupTopBar(
        title = stringResource(R.string.app_name),
        leftIcon = R.drawable.ic_icon,
        onLeftIconClick = ToggleDrawerAction
    )

    // Keyed on Unit, so it runs once per entry into composition. The observer is registered before
    // getActivityList is called, so the response lands in a live observer.
    LaunchedEffect(Unit) {
        AnalyticsManager.trackOpenPage(Constants.PAGE_ACTIVITY_PAGE)
        lifecycleOwner.observe(activityViewModel.activityList) { list ->
            activityListState.clear()
            activityListState.addAll(list)
        }
        activityViewModel.getActivityList()
        // The profile (streak, freezes, achievements) lives on the server, so only a logged-in user
        // has one.
        if (AppPreferences.isUserLogged) {
            // Both view models fetch with the same appName, and each keeps its own result;
            // userActivity and achievements are read from them separately below.
            sessionsViewModel.getUserProfile(appName)
            achievementGroupViewModel.getUserProfile(appName)
        }
    }

    // The sheet of an activity row's overflow button.
    BottomSheet(state = profileViewModel.bottomSheetState) {
        // The sheet reads activityItem and listenedString from profileViewModel. These need to
        // hold the chosen row's values before the sheet opens. With no item, the title shows an
        // empty string.
        Column(modifier = Modifier.padding(20.dp)) {
            Text(
                text = profileViewModel.activityItem?.sessionItem?.audioFileName ?: "",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Text(text = profileViewModel.listenedString, modifier = Modifier.padding(vertical = 8.dp))
            // The collapse is launched in the screen's scope and is not awaited, so onClickShare
            // runs at once while the sheet is still closing.
            Button(onClick = {
                coroutineScope.launch { profileViewModel.bottomSheetState.collapse() }
                profileViewModel.onClickShare()
            }) {
                Text(text = stringResource(R.string.share_using))
            }
        }
    }

    LazyColumn(modifier = Modifier.fillMaxSize().topPadding()) {
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Each stat shows 0 until userActivity has a value, and also when the field itself
                // is null.
                ProfileStat(value = userActivity.value?.dayStreak ?: 0, label = "Day streak")
                ProfileStat(value = userActivity.value?.sessions ?: 0, label = "Sessions")
                // Seconds become whole minutes by integer division; for example, 179 seconds show
                // as 2.
                ProfileStat(value = (userActivity.value?.seconds ?: 0) / 60, label = "Minutes")
                ProfileStat(value = userActivity.value?.numStreakFreeze ?: 0, label = "Freezes")
            }
        }
        // The switch and the freeze button both need a logged-in user. A guest sees only the
        // stats, the tab row and the chosen page.
        if (AppPreferences.isUserLogged) {
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = "Achievement messages", color = Color.White, modifier = Modifier.weight(1f))
                    // The switch shows isMessagesEnabled, which changes only in onSuccess, so a
                    // failed call leaves the switch where it was. Turning it on sends
                    // ignoreAchievements = false, and turning it off sends true.
                    Switch(
                        checked = achievementGroupViewModel.isMessagesEnabled,
                        onCheckedChange = { enabled ->
                            achievementGroupViewModel.setAchievementStatus(
                                ignoreAchievements = !enabled,
                                onSuccess = { achievementGroupViewModel.isMessagesEnabled = enabled }
                            )
                        }
                    )
                }
            }
            // Read while the LazyColumn content is built, so the button item appears or disappears
            // when canAddFreeze changes.
            if (achievementGroupViewModel.canAddFreeze.value) {
                item {
                    // The share action gets the same launcher and flag as the activity rows, so
                    // both kinds of share reset the same flag when they return.
                    Button(
                        onClick = ShareAppAction(context, activityLauncher, isShareActivityDone),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                    ) {
                        Text(text = "Share the app to get a streak freeze")
                    }
                }
            }
        }
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // A profilePage of 1 selects Activity and 2 selects Achievements; the bold label
                // marks the selected one.
                TextButton(onClick = { appStateViewModel.profilePage.intValue = 1 }) {
                    Text(text = "Activity", color = Color.White, fontWeight = if (appStateViewModel.profilePage.intValue == 1) FontWeight.Bold else FontWeight.Normal)
                }
                TextButton(onClick = { appStateViewModel.profilePage.intValue = 2 }) {
                    Text(text = "Achievements", color = Color.White, fontWeight = if (appStateViewModel.profilePage.intValue == 2) FontWeight.Bold else FontWeight.Normal)
                }
                // RefreshActivityList1 is called here with the activity view model, and the
                // function it returns is used as the click handler.
                TextButton(onClick = RefreshActivityList1(activityViewModel)) {
                    Text(text = "Refresh", color = Color.White)
                }
            }
        }
        // Only 2 shows achievements. Any other value, including one that is neither 1 nor 2, shows
        // the activity list.
        if (appStateViewModel.profilePage.intValue == 2) {
            // Each group adds one header item followed by one item per achievement; a null
            // achievementsList adds a header with no rows.
            achievements.value.forEach { group ->
                item {
                    Text(
                        text = group.name,
                        color = Color.White,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(start = 16.dp, top = 12.dp)
                    )
                    // progress is read as a percentage, so 45 fills 0.45 of the bar. A group with
                    // null progress gets no bar.
                    group.progress?.let { progress ->
                        LinearProgressIndicator(
                            progress = { progress / 100f },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 4.dp),
                            color = Color.White,
                        )
                    }
                }
                items(group.achievementsList.orEmpty()) { achievement ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Opens the detail screen with the tapped achievement passed as
                                // its argument.
                                mainNavigator.navigate(AchievementDetailScreenDestination(achievementItem = achievement))
                            }
                            .padding(horizontal = 16.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The placeholder drawable is shown while the small image loads and also
                        // if loading fails.
                        AsyncImage(
                            model = asyncImageBuilder(achievement.image_small_url),
                            contentDescription = null,
                            modifier = Modifier
                                .size(40.dp)
                                .clip(RoundedCornerShape(20.dp)),
                            placeholder = painterResource(R.drawable.ic_placeholder),
                            error = painterResource(R.drawable.ic_placeholder),
                        )
                        Column(modifier = Modifier.padding(start = 12.dp)) {
                            Text(text = achievement.name, color = Color.White, fontSize = 15.sp)
                            // The status line is drawn only when status is non-null.
                            achievement.status?.let { Text(text = it, color = Color.White, fontSize = 12.sp) }
                        }
                    }
                }
            }
        } else {
            // Called with this LazyListScope, so the activity rows go into the same scrolling list
            // after the tab row.
            activityListContent(this)
        }
    }
}

/**
 * One stat: the number above its label, centred in a column; the four stats share the row through
 * SpaceEvenly.
 */
@Composable
private fun ProfileStat(value: Int, label: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = value.toString(), color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text(text = label, color = Color.White, fontSize = 12.sp)
    }
}
