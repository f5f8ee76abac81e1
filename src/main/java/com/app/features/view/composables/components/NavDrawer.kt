/*
 * Builds the app's side drawer. It turns NavDrawerManager.navItems into a state-backed list of
 * DrawerItems, adds a restore-purchase entry after purchase items and drops entries that depend on
 * login state, then renders a logo, the app name, those items and a book entry. The drawer also
 * hosts the delete-account dialog, whose success path clears stored login data and returns to the
 * start activity. Top-level helpers share the app link through a Twitter-filtered chooser or the
 * Facebook share dialog, logging an analytics event for each.
 */
package com.app.features.view.composables.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.app.R
import com.app.core.extension.findActivity
import com.app.core.extension.makeToast
import com.app.features.model.DeleteBody
import com.app.features.model.DrawerItem
import com.app.features.model.FcmTokenBody
import com.app.features.useCase.AddFckTokenUseCase
import com.app.features.useCase.DeleteUserProfileUseCase
import com.app.features.util.AnalyticsManager
import com.app.features.util.AppPreferences
import com.app.features.util.NavDrawerManager
import com.app.features.util.goToStartActivity
import com.app.features.view.composables.dialogs.PictureAlertDialog
import com.app.features.view.composables.destinations.RestorePurchaseDestination
import com.app.features.view.composables.items.SideMenuItem
import com.app.features.view.composables.navigation.MainNavGraph
import com.app.features.viewModel.AppStateViewModel
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import unnamed.LocalDim

@MainNavGraph
@Composable
fun NavDrawer(
    modifier: Modifier,
    addFckTokenUseCase: AddFckTokenUseCase,
    deleteUserProfileUseCase: DeleteUserProfileUseCase
) {
    val appState: AppStateViewModel = viewModel(findActivity(LocalContext.current) as ViewModelStoreOwner)
    // Set true by the delete callback passed to resolveNavDrawerItem; set false again through the
    // dialog's setShowDialog and onCancel.
    var isShowDeleteAccountDialog by remember { mutableStateOf(false) }

    val coroutineScope = rememberCoroutineScope()
    // Remembered so the cooldown flag survives recomposition; BookButtonClick reads and writes
    // this same state object.
    val isBookButtonEnabled = remember { mutableStateOf(true) }
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    // A snapshot state list, so each add or remove in the effect below recomposes the item column.
    val menuItems = remember { mutableStateListOf<DrawerItem>() }

    // Reruns whenever the navigator instance changes; clearing first keeps a rerun from appending
    // a second copy of every item.
    LaunchedEffect(NavDrawerManager.navigator) {
        menuItems.clear()
        NavDrawerManager.navItems.value.forEach { item ->
            menuItems.add(
                NavDrawerManager.resolveNavDrawerItem(item, context, coroutineScope, addFckTokenUseCase){
                    isShowDeleteAccountDialog = true
                }
            )
            // Add restore purchase button if there is a purchases access
            if(item.title.contains("Purchase")){
                menuItems.add(
                    DrawerItem(
                        title = context.getString(R.string.NAVIGATION_RESTORE_PURCHASE),
                        customClick = {
                            NavDrawerManager.navigator?.navigate(RestorePurchaseDestination, true)
                        }
                    )
                )
            }
        }
        // Filter items depending on the login state
        if (AppPreferences.isUserLogged) {
            // User is logged in, so Sign up item should be hidden
            menuItems.find { it.title == "Sign up" }?.let {
                // Titles are compared exactly, and find returns only the first match, so only one
                // "Sign up" item is removed. The login flag is read only when this effect runs.
                menuItems.remove(it)
            }
        } else {
            // User is not logged in, so account items should be hidden
            menuItems.find { it.title == "Sign out" }?.let {
                menuItems.remove(it)
            }
            menuItems.find { it.title == "Delete Account" }?.let {
                menuItems.remove(it)
            }
            // A substring test, so a title such as "Redeem code" matches. Only the first matching
            // item is removed.
            menuItems.find { it.title.contains("Redeem") }?.let {
                menuItems.remove(it)
            }
        }
    }

    // Takes 65% of the parent width and scrolls vertically so long menus stay reachable, with
    // padding for the status and navigation bars.
    Column(
        modifier = modifier
            .fillMaxWidth(0.65f)
            .verticalScroll(rememberScrollState())
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (isShowDeleteAccountDialog) {
            // Composed inside the column only while the flag is true. Non-subscribers see an empty
            // message line.
            PictureAlertDialog(
                setShowDialog = { isShowDeleteAccountDialog = it },
                resPicture = R.drawable.ic_icon,
                title = stringResource(id = R.string.delete_account),
                titleMessage = stringResource(id = R.string.are_you_sure_you_want_to_delete_this_account),
                message = if (AppPreferences.isUserSubscribed) stringResource(id = R.string.subscribed_user_delete_account_text) else "",
                textConfirm = stringResource(id = R.string.delete),
                textCancel = stringResource(id = R.string.cancel),
                onDoAction = { isConfirm: Boolean ->
                    val body = DeleteBody(AppPreferences.email!!, AppPreferences.pass!!)
                    deleteUserProfileUseCase.invoke(body) {
                         // Requires a stored email and password, and the !! operators throw if
                         // either is null. On Left only a toast appears and the session stays
                         // intact. On Right the token use case is called with an empty token
                         // string, then the login and subscription flags and email are reset
                         // before navigating to the start activity.
                         it. fold(
                            ifLeft = {
                                context.makeToast(context.getString(R.string.something_went_wrong))
                            },
                            ifRight = {
                                if (AppPreferences.email != null && AppPreferences.pass != null)
                                    addFckTokenUseCase.invoke(
                                        params = FcmTokenBody(
                                            AppPreferences.email ?: "", AppPreferences.pass ?: "",
                                            context.getString(R.string.app_name_server), ""
                                        )
                                    )
                                AppPreferences.fcmToken = ""// Clear the fcm token in shared preferences
                                AppPreferences.isUserLogged = false // set has not user logged
                                AppPreferences.isUserSubscribed  = false // set has not user subscription
                                AppPreferences.email = ""
                                goToStartActivity(context) // return to the start activity
                            }
                        )
                    }
                },
                onCancel = { isShowDeleteAccountDialog = false }
            )
        }
        // Header: spacing, a 76 dp logo, the app name, then more spacing before the menu items.
        Spacer(modifier = Modifier.height(LocalDim.current.dimens_16))
        Image(
            painter = painterResource(id = R.drawable.logo_splash),
            contentDescription = stringResource(id = R.string.logo_splash),
            modifier = Modifier.size(76.dp)
        )
        Spacer(modifier = Modifier.height(7.dp))
        // Centered app name with horizontal padding from the app's dimension set.
        Text(
            modifier = Modifier.padding(horizontal = LocalDim.current.dimens_8, vertical = 0.dp),
            text = stringResource(id = R.string.app_name),
            fontSize = LocalDim.current.font_size_16,
            color = Color(0xFF612143),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(LocalDim.current.dimens_16))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Taps are ignored while NavDrawerManager.isOpen is false; a chosen item closes the drawer.
            menuItems.forEach { item ->
                SideMenuItem(
                    item = item,
                    onClick = { if (NavDrawerManager.isOpen) { item.customClick(); NavDrawerManager.closeDrawer() } }
                )
            }
            // The book promotion; BookButtonClick ignores taps while the drawer is closed.
            val bookClick = remember { BookButtonClick(coroutineScope, isBookButtonEnabled) }
            // The same BookButtonClick instance serves as both customClick and onClick. This
            // bypasses the closeDrawer wrapper used for the other items, since BookButtonClick
            // toggles the drawer itself.
            SideMenuItem(item = DrawerItem(title = "Book", customClick = bookClick), onClick = bookClick)
        }
        Spacer(modifier = Modifier.height(2.dp))
    }
}

/**
 * Sends a fixed promotional message to apps whose package or activity name contains "twitter". The
 * analytics event is logged only if shareApp returns, and any exception here is printed rather
 * than rethrown.
 */
fun clickOnTwitterShare(context: Context) {
    try {
        val nameApp = "twitter"
        val mgs =
            "Using the " + context.resources.getString(R.string.app_name) + " Hypnosis app: " +
                    context.resources.getString(R.string.appStoreRateUrlGoogle) +
                    " and feeling good!"
        shareApp(nameApp, mgs, context)
        AnalyticsManager.trackEvent("Share", context.getString(R.string.twitter_share))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Has no try block. The share event is logged even when shareFacebook shows nothing because the
 * dialog cannot be shown.
 */
fun clickOnFacebookShare(context: Context) {
    val message = context.getString(R.string.using_the)+
            context.resources.getString(R.string.app_name) + context.getString(R.string.hypnosis_app_and_feeling_good)
    val url = context.resources.getString(R.string.appStoreRateUrlGoogle)
    shareFacebook(message, url, context)
    AnalyticsManager.trackEvent("Share", context.getString(R.string.facebook_share))
}

fun shareFacebook(title: String, url: String, context: Context) {
    // When the SDK reports that link content cannot be shown, the function returns without any
    // feedback.
    if (ShareDialog.canShow(ShareLinkContent::class.java)) {
        val content = ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(url))
            .setQuote(title)
            .build()
        // ShareDialog is built from the activity found for this context, not from the context
        // itself.
        ShareDialog(findActivity(context)).show(content)
    }
}

/**
 * Opens a chooser limited to ACTION_SEND text/plain handlers whose name contains nameApp. The
 * suppression is needed because the loop declares a second shareIntent that shadows the query
 * intent.
 */
@Suppress("NAME_SHADOWING")
fun shareApp(nameApp: String, text: String, context: Context) {
    try {
        val share = ArrayList<Intent>()
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        // Lists every installed activity that can receive plain-text ACTION_SEND; flags 0 applies
        // no extra filtering.
        val resInfo = context.packageManager.queryIntentActivities(shareIntent, 0)
        if (resInfo.isNotEmpty()) {
            for (info in resInfo) {
                // A new intent is built per match so each one carries its own target package.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                // Only the names are lowercased, so nameApp must already be lowercase. For
                // example, "twitter" matches a package such as "com.twitter.android".
                if (info.activityInfo.packageName.lowercase().contains(nameApp) ||
                    info.activityInfo.name.lowercase().contains(nameApp)
                ) {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text)
                    shareIntent.setPackage(info.activityInfo.packageName)
                    share.add(shareIntent)
                }
            }
            // The first matching intent becomes the chooser's target and the rest are added as
            // initial intents. If nothing matched, removeAt(0) throws IndexOutOfBoundsException,
            // which falls to the catch below.
            val chooserIntent = Intent.createChooser(
                share.removeAt(0),
                context.getString(R.string.select_app_to_share)
            )
            chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                share.toTypedArray<Parcelable>()
            )
            // This line is reached only when resInfo is non-empty. If no activity handles
            // text/plain at all, the function does nothing and shows no toast.
            ContextCompat.startActivity(context, chooserIntent, null)
        }
    } catch (e: Exception) {
        // Any exception, including no matching app or a failed launch, shows the please-install
        // text followed by nameApp.
        makeToast(context, context.getString(R.string.please_install) + nameApp)
    }
}
