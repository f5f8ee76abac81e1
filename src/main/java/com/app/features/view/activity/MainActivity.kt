/*
 * Hosts the app's single Compose screen and handles the dialogs and navigation that notifications
 * trigger around it. onCreate initialises the session, sets MainScreen as content and shows any
 * payment notification carried by the launch intent. onResume opens an achievement from the intent
 * and registers local broadcast receivers, which onPause removes again. Incoming notifications go
 * through handleNotificationReceiver, which uses the isNotificationShown flag to keep one dialog
 * open and then picks the payment dialog or the message dialog. Achievement navigation waits on
 * mainNavigator, which stays null until a navigator is assigned to it. MainScreen stacks the
 * drawer, a scrim and a scaled, shifted Scaffold holding the main nav graph, and drives every
 * drawer animation from one transition on NavDrawerManager.isOpen.
 */
package com.app.features.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.app.R
import com.app.core.extension.canPerformIntent
import com.app.features.model.AchievementItem
import com.app.features.useCase.AddFckTokenUseCase
import com.app.features.useCase.DeleteUserProfileUseCase
import com.app.features.util.AppPreferences
import com.app.features.util.Constants
import com.app.features.util.ApptentiveManager
import com.app.features.util.PaymentManager
import com.app.features.util.SessionManager
import com.app.features.util.launchWithDefaultBrowser
import com.app.features.view.composables.destinations.AchievementDetailScreenDestination
import com.app.ui.theme.HarmonyAppTheme
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateOffset
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.app.core.extension.clickableNoRipple
import com.app.core.extension.findActivity
import com.app.core.extension.getNavigationBarHeight
import com.app.core.extension.toDp
import com.app.features.util.NavDrawerManager
import com.app.features.util.ScreenOverlayManager
import com.app.features.util.TopBarManager
import com.app.features.util.getScreenWidthDp
import com.app.features.util.getScreenWidthPx
import com.app.features.view.composables.NavGraphs
import com.app.features.view.composables.components.DarkOverlay
import com.app.features.view.composables.components.DashboardInfoOnboardingOverlay
import com.app.features.view.composables.components.LoadingDialog
import com.app.features.view.composables.components.NavDrawer
import com.app.features.view.composables.screens.Payment
import com.app.features.viewModel.AppStateViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.defaults.DestinationEnterTransition
import com.ramcosta.composedestinations.animations.defaults.DestinationExitTransition
import com.ramcosta.composedestinations.animations.defaults.RootNavGraphDefaultAnimations
import com.ramcosta.composedestinations.rememberNavHostEngine

@AndroidEntryPoint
class MainActivity
@Inject
constructor() : Hilt_MainActivity() {

  // Keeps handleNotificationReceiver from stacking dialogs. It is set before a notification dialog
  // is built and reset by every button callback and the dismiss listener of both notification
  // dialogs.
  private var isNotificationShown = false
  // Holds the coroutine that waits on mainNavigator for an achievement. Each achievement intent
  // handled in onResume overwrites this reference with a new coroutine.
  var job: Job? = null
  var isApptentiveChecked = false

  // Starts as null. handleNotificationAchievement collects it and navigates with each non-null
  // value, so a navigator assigned after the intent arrives still receives the pending
  // achievement.
  var mainNavigator: MutableStateFlow<DestinationsNavigator?> = MutableStateFlow(value = null)

  // Hilt injects both use cases during super.onCreate, so they are ready by the time setContent
  // passes them to MainScreen, which hands them on to NavDrawer.
  @Inject
  lateinit var addFcmTokenUseCase: AddFckTokenUseCase

  @Inject
  lateinit var deleteUserProfileUseCase: DeleteUserProfileUseCase

  // Created once per activity and registered only between onResume and onPause. It forwards the
  // broadcast intent to the same dialog logic used for launch intents, and ignores a null intent.
  private val notificationReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      intent?.let { handleNotificationReceiver(intent = it) }
    }
  }

  // Closes only this activity, not the task, when the finish broadcast arrives while the activity
  // is resumed.
  private val finishReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      intent?.let { finish() }
    }
  }

  // The session and the manager in setupApptentive are set up before any UI is composed.
  // enableEdgeToEdge runs before setContent so the first frame is already drawn edge to edge, and
  // MainScreen then pads the Scaffold with navigationBarsPadding.
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    SessionManager.init(this)
    setupApptentive()
    enableEdgeToEdge()
    setContent {
      HarmonyAppTheme {
        MainScreen(addFcmTokenUseCase = addFcmTokenUseCase, deleteUserProfileUseCase = deleteUserProfileUseCase)
      }
    }
    // A payment notification carried by the launch intent is shown as soon as the content is set.
    // Removing the extra stops a recreated activity from showing it again.
    if (intent != null && intent.hasExtra(Constants.NOTIFICATION_IS_PAYMENT)) {
      handleNotificationReceiver(intent = intent)
      intent.removeExtra(Constants.NOTIFICATION_IS_PAYMENT)
    }
  }

  // Does nothing when no view has focus. Otherwise it hides the soft keyboard for the focused
  // view's window token, passing no flags.
  fun hideKeyboard() {
    currentFocus?.let { view ->
      (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).apply {
        hideSoftInputFromWindow(view.windowToken, 0)
      }
    }
  }
  // Runs once per onCreate, so a recreated activity, for example after rotation, increments the
  // opened-times counter again.
  private fun setupApptentive() {
    ApptentiveManager.apply {
      setApptentive()
      increaseOpenedTimes()
    }
  }

  override fun onResume() {
    super.onResume()
    // This check runs on every resume. It does not repeat for the same intent because
    // handleNotificationAchievement strips the extra.
    if (intent != null && intent.hasExtra(Constants.NOTIFICATION_ACHIEVEMENT)) {
      handleNotificationAchievement(intent = intent)
    }
    // Notification and finish broadcasts are received only while resumed, since onPause
    // unregisters these receivers.
    LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, IntentFilter(Constants.NOTIFICATION_ACTION_SNS_NOTIFICATION))
    LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, IntentFilter(Constants.FINISH_ACTIVITY))
  }

  override fun onPause() {
    super.onPause()
    LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver)
    LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver)
  }

  override fun onStart() {
    super.onStart()
    // Registers the session receiver each time the activity becomes visible. Unregistering happens
    // only in onDestroy.
    SessionManager.registerReceiver(activity = this)
  }

  override fun onDestroy() {
    super.onDestroy()
    SessionManager.unregisterReceiver(activity = this)
  }

  // Confirming opens the rating URL from resources in any app that handles ACTION_VIEW and stores
  // false for the show-like preference. Cancelling stores true instead.
  fun clickOnReviewApp() {
    MaterialAlertDialogBuilder(this)
        .setTitle(getString(R.string.review_app))
        .setMessage(getString(R.string.review_app_text))
        .setPositiveButton(getString(R.string.review_now)) { _, _ ->
          startActivity(
              Intent(
                  Intent.ACTION_VIEW,
                  Uri.parse(getString(R.string.appStoreRateUrlGoogle)),
              ),
          )
          AppPreferences.setShowLikeHarmony(value = false)
        }
        .setNegativeButton(getString(R.string.cancel)) { _, _ -> AppPreferences.setShowLikeHarmony(value = true) }
        .show()
  }

  // finishAffinity closes this activity and every activity below it in the task that shares its
  // affinity, not just this screen. The No button only dismisses the dialog.
  fun showExitDialog() {
    MaterialAlertDialogBuilder(this)
        .setTitle(getString(R.string.exit))
        .setMessage(getString(R.string.exit_confirmation))
        .setPositiveButton(getString(R.string.yes)) { _, _ ->
          finishAffinity()
        }
        .setNegativeButton(getString(R.string.no)) { _, _ -> }
        .show()
  }

  // Only one notification dialog is shown at a time; notifications that arrive while one is open
  // are dropped. The flag is cleared when the dialog is dismissed (a button, back or outside tap).
  private fun handleNotificationReceiver(intent: Intent) {
    if (isNotificationShown) return

    // The flag is set before any dialog exists, so a second broadcast arriving during dialog
    // construction is already rejected.
    isNotificationShown = true

    // A missing payment extra defaults to false and leads to the plain message dialog. Missing
    // strings become empty, so the dialog still shows with blank text.
    val isPayment = intent.getBooleanExtra(Constants.NOTIFICATION_IS_PAYMENT, false)
    val message = intent.getStringExtra(Constants.NOTIFICATION_MESSAGE) ?: ""
    val title = intent.getStringExtra(Constants.NOTIFICATION_TITLE) ?: ""
    val description = intent.getStringExtra(Constants.NOTIFICATION_DESCRIPTION) ?: ""
    if (isPayment) {
      openNotificationPaymentDialog(title, description)
    } else {
      openNotificationDialog(message = message)
    }
  }

  private fun handleNotificationAchievement(intent: Intent) {
    // On Android 13 (TIRAMISU) and later the typed getParcelableExtra is used; older versions use
    // the untyped call. A missing extra gives null, and then no coroutine is started.
    val achievement = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      intent.getParcelableExtra(Constants.NOTIFICATION_ACHIEVEMENT, AchievementItem::class.java)
    } else {
      @Suppress("DEPRECATION")
      intent.getParcelableExtra(Constants.NOTIFICATION_ACHIEVEMENT)
    }

    achievement?.let {
      // Collecting a StateFlow never completes by itself, so this coroutine lives until
      // lifecycleScope is cancelled at destroy. It navigates each time a different non-null
      // navigator is assigned.
      job = lifecycleScope.launch {
        // Waits for the navigator to become available, then opens the achievement
        mainNavigator.collect { navigator ->
          navigator?.navigate(AchievementDetailScreenDestination(achievementItem = achievement))
        }
      }
    }
    // Removing the extra keeps a later onResume of the same intent from launching another
    // navigation to the same achievement.
    if (intent.hasExtra(Constants.NOTIFICATION_ACHIEVEMENT)) {
      intent.removeExtra(Constants.NOTIFICATION_ACHIEVEMENT)
    }
  }

  private fun openNotificationPaymentDialog(title: String, description: String) {
    // The builder is turned into a dialog with create() instead of show(), so a dismiss listener
    // and window flags can be set before it appears.
    val builder = MaterialAlertDialogBuilder(this)
        .setTitle(title)
        .setMessage(description)
        .setPositiveButton(getString(R.string.open_payment_page)) { _, _ ->
          lifecycleScope.launch {
            // The payment sheet is opened from a coroutine in lifecycleScope. The flag below is
            // reset right away, without waiting for that coroutine.
            PaymentManager.openPaymentSheet()
          }
          isNotificationShown = false
        }
        .setNegativeButton(getString(R.string.cancel)) { _, _ ->
          isNotificationShown = false
        }

    val dialog = builder.create()
    dialog.setOnDismissListener { isNotificationShown = false }
    // FLAG_NOT_FOCUSABLE stops the dialog window from taking input focus, so focus and any open
    // keyboard stay with the activity window beneath it.
    dialog.window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
    )
    dialog.show()
  }

  private fun openNotificationDialog(message: String) {
    // The builder starts with a single OK button. The branch below then sets the final set of
    // buttons for the message.
    val builder = MaterialAlertDialogBuilder(this).setTitle(getString(R.string.app_name))
        .setMessage(message)
        .setPositiveButton(getString(R.string.ok)) { _, _ ->
          isNotificationShown = false
        }

    // Any occurrence of "http" in the message, even inside a longer word, switches to Visit page
    // and Cancel. The second setPositiveButton replaces the OK button set when the builder was
    // made.
    if (message.contains(other = "http")) {
      builder.apply {
        setPositiveButton(getString(R.string.visit_page)) { _, _ ->
          launchWithDefaultBrowser(uriString = getLinkFromMessage(message = message), context = this@MainActivity)
          isNotificationShown = false
        }
        setNegativeButton(getString(R.string.cancel)) { _, _ ->
          isNotificationShown = false
        }
      }
    } else {
      builder.setPositiveButton(getString(R.string.ok)) { _, _ -> isNotificationShown = false }
    }
    val dialog = builder.create()
    dialog.setOnDismissListener { isNotificationShown = false }
    dialog.window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
    )
    dialog.show()
  }

  // Splits on single spaces only, so a link after a newline stays joined to the text before it,
  // and trailing punctuation stays on the word. For example, a link ending a sentence keeps its
  // final period. Because "http" contains no space, a message that contains it always has a
  // matching word, so the empty fallback is never reached from openNotificationDialog.
  private fun getLinkFromMessage(message: String): String {
    message.split(" ").forEach { word ->
      if (word.contains("http")) {
        return word
      }
    }
    return ""
  }

  fun openPlayStore() {
    val url =
      if (canPerformIntent(Intent(Intent.ACTION_VIEW, "market://".toUri()))) {
        "market://developer?id=Example+Developer".toUri()
      } else {
        "https://play.google.com/store/apps/developer?id=Example+Developer".toUri()
      }
    startActivity(Intent(Intent.ACTION_VIEW, url))
  }
}

/**
 * This is the main screen
 *
 * It shows the side nav drawer and, next to it, a Scaffold with the TopBar on the top and the
 * main nav graph as its content.
 */

@Composable
fun MainScreen(
    addFcmTokenUseCase: AddFckTokenUseCase,
    deleteUserProfileUseCase: DeleteUserProfileUseCase
) {
    val context = LocalContext.current
    // Starts at 0, so on the first frame the bottom boxes are (0 + 5).toDp tall. The
    // LaunchedEffect then sets the real navigation bar height and the boxes grow.
    val heightBottomNavBar = remember { mutableIntStateOf(0) }
    // The ViewModel is scoped to the activity rather than the composable, so every caller that
    // uses the same activity as owner shares one AppStateViewModel.
    val appStateViewModel: AppStateViewModel =
        viewModel(LocalContext.current.findActivity() as ViewModelStoreOwner)
    val systemUiController = rememberSystemUiController()
    val screenWidthPx = getScreenWidthPx()
    val screenWidthDp = getScreenWidthDp()
    // Equals 70% of the screen width in dp; a 400 dp screen gives 400 − 120 = 280. The lazy
    // delegate computes it on the first read, inside the offset target below.
    val drawerShift by lazy { screenWidthDp - screenWidthDp * 0.3f }

    val topBarTitle = stringResource(R.string.app_name)
    TopBarManager.SetupTopBar(title = topBarTitle)

    // Keyed on Unit, so it runs once each time MainScreen enters composition. It reads the bar
    // height and hands the system UI controller to NavDrawerManager.
    LaunchedEffect(Unit){
        heightBottomNavBar.intValue = context.getNavigationBarHeight()
        NavDrawerManager.systemUIController = systemUiController
    }

    // Defining shift for the content
    val transition = updateTransition(NavDrawerManager.isOpen, label = "transition")

    // Moves the content from x = 0 to drawerShift when the drawer opens. The x value is later
    // applied as dp, so a 400 dp screen shifts the content by 280 dp.
    val drawerOffset by transition.animateOffset(
        transitionSpec = { tween(Constants.DRAWER_ANIMATION_DURATION) },
        label = "drawerOffset"
    ) {
        if (it) Offset(drawerShift, 0f) else Offset(0f, 0f)
    }

    // Shrinks the content to 80% while the drawer is open. Because all four values share one
    // transition, they start and finish together over DRAWER_ANIMATION_DURATION.
    val drawerSize by transition.animateFloat(
        transitionSpec = { tween(Constants.DRAWER_ANIMATION_DURATION) },
        label = "drawerSize"
    ) {
        if (it) 0.8f else 1f
    }

    //Defining size for the menu
    val menuSize by transition.animateFloat(
        transitionSpec = { tween(Constants.DRAWER_ANIMATION_DURATION) },
        label = "menuSize"
    ) {
        // The menu is drawn at 1.3× while closed and settles to its normal size as the drawer
        // opens.
        if (it) 1f else 1.3f
    }

    //Defining shadow to the animation of the menu and content
    val menuShadow by transition.animateColor(
        transitionSpec = { tween(Constants.DRAWER_ANIMATION_DURATION) },
        label = "menuShadow"
    ) {
        // The scrim box sits over the drawer, so solid black hides the menu while closed and fades
        // to transparent to reveal it.
        if (it) Color.Transparent else Color.Black
    }

    LaunchedEffect(Unit) {
        // When the user has already been in the main screen, overlayDone is set each time
        // MainScreen enters composition.
        if (!AppPreferences.isFirstTimeInMain) {
            AppPreferences.overlayDone = true
        }
    }
    // Children draw in order: the drawer, then the scrim, then the content box on top, which is
    // why the scrim can hide the drawer but never the content.
    Box(modifier = Modifier.fillMaxSize()) {
        /**
         * Creating animations to the side menu as well as the screen contents
         */

        NavDrawer(
            modifier = Modifier.scale(menuSize),
            addFckTokenUseCase = addFcmTokenUseCase,
            deleteUserProfileUseCase = deleteUserProfileUseCase
        )

        Box(
            modifier = Modifier
                .background(menuShadow)
                .fillMaxSize()
        )

        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .scale(drawerSize)
                .offset(
                    x = drawerOffset.x.dp
                )
        ) {
            /**
             * Scaffold rendering the topBar and the nav host
             */
            Scaffold(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .navigationBarsPadding(),
                topBar = { TopBarManager.TopAppBar() },
                content = { paddingValues ->
                    if (PaymentManager.paymentSheetState.visible) {
                        /**
                         * Shows the payment process while the payment sheet is visible
                         */
                        Payment()
                    }

                    /**
                     * Slide transitions between the destinations of the main nav graph
                     */

                    val enterFromRightTransitionData = remember(screenWidthPx) {
                        DestinationEnterTransition {
                            slideInHorizontally(
                                animationSpec = tween(Constants.TRANSITION_ANIMATION_DURATION),
                                initialOffsetX = { screenWidthPx }
                            )
                        }
                    }

                    val exitToLeftTransitionData = remember(screenWidthPx) {
                        DestinationExitTransition {
                            slideOutHorizontally(
                                animationSpec = tween(Constants.TRANSITION_ANIMATION_DURATION),
                                targetOffsetX = { -screenWidthPx }
                            )
                        }
                    }

                    val enterFromLeftTransitionData = remember(screenWidthPx) {
                        DestinationEnterTransition {
                            slideInHorizontally(
                                animationSpec = tween(Constants.TRANSITION_ANIMATION_DURATION),
                                initialOffsetX = { -screenWidthPx }
                            )
                        }
                    }

                    val exitToRightTransitionData = remember(screenWidthPx) {
                        DestinationExitTransition {
                            slideOutHorizontally(
                                animationSpec = tween(Constants.TRANSITION_ANIMATION_DURATION),
                                targetOffsetX = { screenWidthPx }
                            )
                        }
                    }

                    val rootNavGraphTransitions = RootNavGraphDefaultAnimations(
                        enterTransition = enterFromRightTransitionData,
                        exitTransition = exitToLeftTransitionData,
                        popEnterTransition = enterFromLeftTransitionData,
                        popExitTransition = exitToRightTransitionData
                    )

                    val navHostEngine = rememberNavHostEngine(rootDefaultAnimations = rootNavGraphTransitions)
                    DestinationsNavHost(
                        modifier = Modifier.fillMaxSize(), navGraph = NavGraphs.main,
                        engine = navHostEngine,
                    )


                    // Dark Overlay on top of Navigator
                    DarkOverlay()

                    // Onboarding overlay for the sessions; closing it marks the overlay flow as done
                    // in the preferences so it isn't shown again
                    if (AppPreferences.isFirstTimeInSessions && ScreenOverlayManager.onSessionsFirst.value && ScreenOverlayManager.offsetsCalculated.value && ScreenOverlayManager.sessionsLoaded.value) {
                        DashboardInfoOnboardingOverlay(
                            onCloseIconClicked = {
                                ScreenOverlayManager.offsetsCalculated.value = false
                                ScreenOverlayManager.overlayFlowIsDone.value = true
                                AppPreferences.overlayDone = true
                            },
                            yOffset = ScreenOverlayManager.topOffsetForSession.value
                        )
                    }
                }
            )

            // Crossfades over 400 ms whenever navigationBarColor changes. The empty
            // clickableNoRipple takes taps on the bar area so they don't reach the content
            // beneath.
            Crossfade(
                targetState = appStateViewModel.navigationBarColor,
                animationSpec = tween(400),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clickableNoRipple {},
                label = "bottomBarGradientFade"
            ) { gradient ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height((heightBottomNavBar.intValue + 5).toDp.dp)
                        .background(gradient)
                )
            }

            // Fades a 55% black strip over the bar area while showDarkOverlay is true. Tapping the
            // strip clears the flag, which hides it again.
            AnimatedVisibility(
                visible = appStateViewModel.showDarkOverlay,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height((heightBottomNavBar.intValue + 5).toDp.dp)
                        .background(Color.Black.copy(alpha = 0.55f))
                        .clickableNoRipple {
                            appStateViewModel.showDarkOverlay = false
                        }
                )
            }
        }
    }
    // Placed outside the outer Box, so the drawer's scale and offset modifiers never apply to it.
    LoadingDialog()
}
