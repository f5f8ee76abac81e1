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
import com.app.features.util.ApptentiveManager
import com.app.features.util.PaymentManager
import com.app.features.util.SessionManager
import com.app.features.util.launchWithDefaultBrowser
import com.app.features.view.destinations.AchievementDetailScreenDestination
import com.app.ui.theme.HarmonyAppTheme
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity
@Inject
constructor() : Hilt_MainActivity() {

  private var isNotificationShown = false
  var job: Job? = null
  var isApptentiveChecked = false

  // Stays null until a navigator is set; achievement navigation waits on this.
  var mainNavigator: MutableStateFlow<DestinationsNavigator?> = MutableStateFlow(value = null)

  @Inject
  lateinit var addFcmTokenUseCase: AddFckTokenUseCase

  @Inject
  lateinit var deleteUserProfileUseCase: DeleteUserProfileUseCase

  private val notificationReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      intent?.let { handleNotificationReceiver(intent = it) }
    }
  }

  private val finishReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      intent?.let { finish() }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Initialised before setContent so the composed screen can use the session.
    SessionManager.init(this)
    setupApptentive()
    enableEdgeToEdge()
    setContent {
      HarmonyAppTheme {
        MainScreen(fcmTokenUseCase = addFcmTokenUseCase, deleteUserProfileUseCase = deleteUserProfileUseCase)
      }
    }
    // A payment notification carried by the launch intent is shown as soon as the content is set.
    if (intent != null && intent.hasExtra("isPayment")) {
      handleNotificationReceiver(intent = intent)
    }
  }

  fun hideKeyboard() {
    currentFocus?.let { view ->
      (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).apply {
        hideSoftInputFromWindow(view.windowToken, 0)
      }
    }
  }
  private fun setupApptentive() {
    ApptentiveManager.apply {
      setApptentive()
      // Counted on every onCreate, including when the activity is recreated.
      increaseOpenedTimes()
    }
  }

  override fun onResume() {
    super.onResume()
    if (intent != null && intent.hasExtra("notification_achievement")) {
      handleNotificationAchievement(intent = intent)
    }
    // Notification broadcasts are received only while resumed, since onPause unregisters this
    // receiver.
    LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, IntentFilter("sns-notification"))
    LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, IntentFilter("finish_activity"))
  }

  override fun onPause() {
    super.onPause()
    LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver)
  }

  override fun onStart() {
    super.onStart()
    SessionManager.registerReceiver(activity = this)
  }

  override fun onDestroy() {
    super.onDestroy()
    SessionManager.unregisterReceiver(activity = this)
  }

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
          // Accepting turns the prompt off; cancelling keeps it on.
          AppPreferences.setShowLikeHarmony(value = false)
        }
        .setNegativeButton(getString(R.string.cancel)) { _, _ -> AppPreferences.setShowLikeHarmony(value = true) }
        .show()
  }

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
  // are dropped. The flag is cleared only by a dialog button handler.
  private fun handleNotificationReceiver(intent: Intent) {
    if (isNotificationShown) return

    isNotificationShown = true

    val isPayment = intent.getBooleanExtra("isPayment", false)
    val message = intent.getStringExtra("notification_message") ?: ""
    val title = intent.getStringExtra("customTitle") ?: ""
    val description = intent.getStringExtra("customDescription") ?: ""
    if (isPayment) {
      openNotificationPaymentDialog(title, description)
    } else {
      openNotificationDialog(message = message)
    }
  }

  private fun handleNotificationAchievement(intent: Intent) {
    val achievement = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      intent.getParcelableExtra("notification_achievement", AchievementItem::class.java)
    } else {
      @Suppress("DEPRECATION")
      intent.getParcelableExtra("notification_achievement")
    }

    achievement?.let {
      // The collection keeps running for the lifecycle scope until job is cancelled. Null values
      // are skipped, and every non-null navigator emitted afterwards navigates again.
      job = lifecycleScope.launch {
        // Waits for the navigator to become available, then opens the achievement
        mainNavigator.collect { navigator ->
          navigator?.navigate(AchievementDetailScreenDestination(achievementItem = achievement))
        }
      }
    }
    // Removing the extra stops onResume from opening the same achievement again on a later resume.
    if (intent.hasExtra("notification_achievement")) {
      intent.removeExtra("notification_achievement")
    }
  }

  private fun openNotificationPaymentDialog(title: String, description: String) {
    val builder = MaterialAlertDialogBuilder(this)
        .setTitle(title)
        .setMessage(description)
        .setPositiveButton(getString(R.string.open_payment_page)) { _, _ ->
          lifecycleScope.launch {
            PaymentManager.openPaymentSheet()
          }
          isNotificationShown = false
        }
        .setNegativeButton(getString(R.string.cancel)) { _, _ ->
          isNotificationShown = false
        }

    val dialog = builder.create()
    // The dialog window takes no input focus, so focus stays with the activity window.
    dialog.window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
    )
    dialog.show()
  }

  private fun openNotificationDialog(message: String) {
    val builder = MaterialAlertDialogBuilder(this).setTitle(getString(R.string.app_name))
        .setMessage(message)
        .setPositiveButton(getString(R.string.ok)) { _, _ ->
          isNotificationShown = false
        }

    // For messages with a link, the plain OK button set above is replaced by visit and cancel
    // buttons.
    if (message.contains(other = "http")) {
      builder.apply {
        setPositiveButton(getString(R.string.visit_page)) { _, _ ->
          launchWithDefaultBrowser(uri = getLinkFromMessage(message = message), context = this@MainActivity)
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
    dialog.window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
    )
    dialog.show()
  }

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
