/*
 * Holds the app-wide navigation drawer state in a singleton and turns server-supplied drawer
 * entries into clickable items. The open flag lives in Compose state, so composables that read
 * isOpen recompose when toggleDrawer or closeDrawer change it. Each of those changes also
 * recolours the system bars through the optional SystemUiController. The navigator and
 * systemUIController fields must be assigned from outside; until then, every call made through
 * them is skipped by the safe-call. resolveNavDrawerItem maps an item's action string to a click
 * handler that navigates, shares, opens payment or ends the session.
 */
package com.app.features.util

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import com.app.R
import com.app.core.extension.findActivity
import com.app.features.model.DrawerItem
import com.app.features.model.FcmTokenBody
import com.app.features.model.NavDrawerServerItem
import com.app.features.useCase.AddFckTokenUseCase
import com.app.features.view.activity.MainActivity
import com.app.features.view.composables.components.clickOnFacebookShare
import com.app.features.view.composables.components.clickOnTwitterShare
import com.app.features.view.composables.destinations.AboutUsDestination
import com.app.features.view.composables.destinations.MoreAppsDestination
import com.app.features.view.composables.destinations.RedeemGiftScreenDestination
import com.app.features.view.composables.destinations.ReminderDestination
import com.app.features.view.composables.destinations.TipsDestination
import com.app.features.view.composables.destinations.VideoExplanationDestination
import com.app.features.view.composables.destinations.WorkbookDestination
import com.google.accompanist.systemuicontroller.SystemUiController
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Because this is an object, each field is one shared instance for the whole process, and any
 * reference stored here stays reachable until it is replaced.
 */
@SuppressLint("StaticFieldLeak")
object NavDrawerManager {

    /**
     * Wrapped in Compose state, so readers recompose when a controller is assigned; it is null
     * until then.
     */
    var navController = mutableStateOf<NavController?>(null)

    /**
     * Starts empty, so anything built from it shows no entries until a list is assigned.
     */
    val navItems = mutableStateOf(emptyList<NavDrawerServerItem>())

    private val isOpenState = mutableStateOf(false)

    /**
     * A plain Boolean view over the private state; a read during composition still subscribes to
     * changes.
     */
    var isOpen: Boolean
        get() = isOpenState.value
        set(value) {
            isOpenState.value = value
        }

    var navigator: DestinationsNavigator? = null

    var systemUIController: SystemUiController? = null

    /**
     * Flips the flag first, then branches on the new value: opening gives dark bar icons and
     * closing gives light ones, with transparent bars in both cases.
     */
    fun toggleDrawer() {
        isOpen = !isOpen
        if (isOpen) {
            systemUIController?.setSystemBarsColor(
                color = Color.Transparent,
                darkIcons = true
            )
        } else {
            systemUIController?.setSystemBarsColor(
                color = Color.Transparent,
                darkIcons = false
            )
        }
    }

    /**
     * Sets closed and light icons unconditionally, so calling it on an already closed drawer is
     * harmless.
     */
    fun closeDrawer() {
        isOpen = false
        systemUIController?.setSystemBarsColor(
            color = Color.Transparent,
            darkIcons = false
        )
    }

    /**
     * A null value becomes an empty description. The handler is picked once, when the item is
     * built, by exact match on action; "ess_page", "aip_page", "ewl_page" and "sd_page" all open
     * TipsDestination. An unmatched action falls through to the browser branch at the end.
     */
    fun resolveNavDrawerItem(
        serverItem: NavDrawerServerItem,
        context: Context,
        coroutineScope: CoroutineScope,
        addFckTokenUseCase: AddFckTokenUseCase,
        onDelete: () -> Unit
    ) =
        DrawerItem(
            title = serverItem.title,
            description = serverItem.value ?: "",
            customClick = when (serverItem.action) {
                "ess_page" -> {
                    {
                        navigator?.navigate(TipsDestination)
                    }
                }

                "video_explanations" -> {
                    {
                        navigator?.navigate(
                            VideoExplanationDestination,
                            true
                        )
                    }
                }

                "delete_account" -> {
                    {
                        // Only forwards to the caller's callback; any deletion work belongs to the
                        // caller.
                        onDelete()
                    }
                }

                "review" -> {
                    {
                        (context.findActivity() as MainActivity).clickOnReviewApp()
                    }
                }

                "aip_page" -> {
                    {
                        navigator?.navigate(TipsDestination)
                    }
                }

                "reminder" -> {
                    {
                        navigator?.navigate(
                            ReminderDestination,
                            true
                        )
                    }
                }

                "about_author" -> {
                    {
                        navigator?.navigate(AboutUsDestination)
                    }
                }

                "sign_out" -> {
                    {
                        // The token request is sent only when both stored email and pass are
                        // non-null, with an empty string as its last field. It must run before
                        // email and pass are blanked below, because it reads them.
                        AppPreferences.email?.let { email ->
                            AppPreferences.pass?.let { pass ->
                                addFckTokenUseCase(
                                    params = FcmTokenBody(
                                        email,
                                        pass,
                                        context.getString(R.string.app_name_server),
                                        ""
                                    )
                                )
                            }
                        }
                        // The session is cleared whether or not the request above was sent, and
                        // the start screen is opened only after every flag is reset.
                        AppPreferences.fcmToken = ""
                        AppPreferences.isUserLogged = false
                        AppPreferences.userLoggedWithFacebook = false
                        AppPreferences.isUserSubscribed = false
                        AppPreferences.email = ""
                        AppPreferences.pass = ""
                        goToStartActivity(context)
                    }
                }

                "download_more_apps" -> {
                    {
                        navigator?.navigate(
                            MoreAppsDestination,
                            true
                        )
                    }
                }

                "share_facebook" -> {
                    {
                        clickOnFacebookShare(
                            context
                        )
                    }
                }

                "redeem_gift" -> {
                    {
                        navigator?.navigate(
                            RedeemGiftScreenDestination,
                            true
                        )
                    }
                }

                "work_book" -> {
                    {
                        navigator?.navigate(
                            WorkbookDestination,
                            true
                        )
                    }
                }

                "purchase_subscription" -> {
                    {
                        // Runs in the caller's coroutineScope, so cancelling that scope also
                        // cancels opening the payment sheet.
                        coroutineScope.launch {
                            PaymentManager.openPaymentSheet()
                        }
                    }
                }

                "share_twitter" -> {
                    {
                        clickOnTwitterShare(context)
                    }
                }

                "ewl_page" -> {
                    {
                        navigator?.navigate(TipsDestination)
                    }
                }

                "sd_page" -> {
                    {
                        navigator?.navigate(TipsDestination)
                    }
                }

                "sign_up" -> {
                    {
                        // Unlike sign_out, this opens the start screen without clearing any stored
                        // preferences.
                        goToStartActivity(context)
                    }
                }

                else -> {
                    {
                        // For an unknown action such as "privacy" with a non-null value, that
                        // value is opened in the default browser. With a null value, the click
                        // does nothing.
                        if (serverItem.value != null) launchWithDefaultBrowser(
                            serverItem.value,
                            context
                        )
                    }
                }
            }
        )
}
