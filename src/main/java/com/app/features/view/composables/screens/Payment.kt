/*
 * Builds the subscription bottom sheet and ties it to a BillingViewModel scoped to the activity.
 * On entering composition it starts billing and attaches LiveData observers. Their handler classes
 * copy prices, per-week prices, savings and trials into a state list of three Plan rows, and they
 * react to billing readiness, errors and purchase results. The observers are removed when the
 * sheet leaves composition. Whether the sheet is open lives in PaymentManager.paymentSheetState,
 * so other code opens it through PaymentManager. The buy button maps the selected row to a SKU for
 * makePurchase.
 */
package com.app.features.view.composables.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.app.R
import com.app.core.extension.clickableNoRipple
import com.app.core.extension.findActivity
import com.app.core.extension.makeToast
import com.app.core.extension.observe
import com.app.features.billing.BillingConstants
import com.app.features.util.PaymentManager
import com.app.features.viewModel.BillingViewModel
import com.app.ui.theme.paymentPink
import com.app.ui.theme.premiumYellow
import com.app.ui.theme.primaryBright
import com.app.ui.theme.primaryDark
import com.dokar.sheets.BottomSheet
import kotlinx.coroutines.launch
import unnamed.LocalDim

/**
 * The paywall sheet: what a subscription gives, the three plans with their prices and trials from
 * BillingViewModel, the buy button, user ratings and the redeem-gift shortcut. The handler
 * classes of this package turn the billing results into the plans, toasts and sheet closing.
 */
@Composable
fun Payment() {
    val context = LocalContext.current
    // The activity is needed as the ViewModel store owner and is passed to initBilling and
    // makePurchase.
    val activity = context.findActivity()
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    // Because the ViewModel is taken from the activity's store, it outlives this sheet. Any screen
    // asking the same store gets the same billing state.
    val billingViewModel: BillingViewModel = viewModel(activity as ViewModelStoreOwner)

    // 0 yearly, 1 monthly, 2 forever, the order the plan handlers write them in.
    val plans = remember {
        // Each Plan starts with only its type label. Prices, trials and savings arrive later from
        // the observers, which replace the entry at a fixed index. Because this is a snapshot
        // state list, each replacement recomposes the rows.
        mutableStateListOf(
            Plan(type = context.getString(R.string.yearly)),
            Plan(type = context.getString(R.string.monthly)),
            Plan(type = context.getString(R.string.forever))
        )
    }
    // Index into plans, starting on the yearly plan; the buy button's SKU choice and its label
    // both read it.
    val selectedPlan = remember { mutableIntStateOf(0) }
    // Starts as the plain continue label and is handed to PlansFirstPlanTrialHandler together with
    // hasFreeTrial. It is shown only while the yearly row is selected.
    val buttonText = remember { mutableStateOf(context.getString(R.string.continuee)) }
    val hasFreeTrial = remember { mutableStateOf(false) }
    // Handed to PurchaseResultHandler, which receives the purchase results.
    val manuallyPurchased = remember { mutableStateOf(false) }
    // Filled, along with monthlyPrice, through observePrices from the same owner and view model.
    val yearlyPrice = remember { mutableStateOf("") }
    val monthlyPrice = remember { mutableStateOf("") }

    // Runs once each time the sheet enters composition, before any price can be shown. The
    // observers below wait for the LiveData it feeds.
    LaunchedEffect(Unit) {
        billingViewModel.initBilling(activity)
    }
    // The observers live while the sheet is composed; they are removed when it closes, so opening
    // the sheet again does not add a second set.
    DisposableEffect(lifecycleOwner) {
        observePrices(lifecycleOwner, billingViewModel, yearlyPrice, monthlyPrice)
        lifecycleOwner.observe(billingViewModel.yearlyPrice, SetFirstPlanPrice(plans))
        lifecycleOwner.observe(billingViewModel.monthlyPrice, SetSecondPlanPrice(plans))
        lifecycleOwner.observe(billingViewModel.foreverPrice, SetThirdPlanPrice(plans))
        // A null per-week price becomes an empty string, which PlanRow treats as "hide the
        // per-week line". Each update copies the Plan so the state list sees a new element.
        lifecycleOwner.observe(billingViewModel.yearlyPerWeekPrice) { plans[0] = plans[0].copy(perWeek = it ?: "") }
        lifecycleOwner.observe(billingViewModel.monthlyPerWeekPrice) { plans[1] = plans[1].copy(perWeek = it ?: "") }
        // Only the yearly row receives a savings value. The other rows keep an empty savePercent,
        // so they show no badge.
        lifecycleOwner.observe(billingViewModel.yearlySavePercent, PlansFirstPlanSaveHandler(plans))
        // The yearly trial handler also gets the button label and trial flag, which the monthly
        // trial handler below does not.
        lifecycleOwner.observe(
            billingViewModel.freeTrialYearly,
            PlansFirstPlanTrialHandler(plans, context, buttonText, hasFreeTrial)
        )
        lifecycleOwner.observe(billingViewModel.freeTrialMonthly, PlansSecondPlanTrialHandler(plans, context))
        // The ready and error handlers get the coroutine scope so they can run suspend work, such
        // as sheet actions, outside the observer callback.
        lifecycleOwner.observe(billingViewModel.billingLoaded, BillingReadyHandler(billingViewModel, context, scope))
        lifecycleOwner.observe(
            billingViewModel.billingError,
            BillingErrorHandler(billingViewModel, context, billingViewModel, scope)
        )
        lifecycleOwner.observe(
            billingViewModel.purchaseSuccess,
            PurchaseResultHandler(context, scope, billingViewModel, manuallyPurchased)
        )
        // removeObservers drops every observer this lifecycleOwner holds on each listed LiveData.
        // A LiveData observed above but missing from this list keeps its observer across sheet
        // openings, so a new observe call needs a matching entry here.
        onDispose {
            listOf(
                billingViewModel.yearlyPrice, billingViewModel.monthlyPrice,
                billingViewModel.foreverPrice, billingViewModel.yearlyPerWeekPrice,
                billingViewModel.monthlyPerWeekPrice, billingViewModel.yearlySavePercent,
                billingViewModel.freeTrialYearly, billingViewModel.freeTrialMonthly,
                billingViewModel.billingLoaded, billingViewModel.billingError,
                billingViewModel.purchaseSuccess
            ).forEach { it.removeObservers(lifecycleOwner) }
        }
    }

    // The sheet draws nothing while PaymentManager.paymentSheetState is collapsed. The content
    // below is still composed, so the effects above run as soon as Payment is.
    BottomSheet(state = PaymentManager.paymentSheetState, backgroundColor = primaryBright) {
        // Scrolls vertically because the benefits, plans, ratings and perks together can exceed
        // the screen. navigationBarsPadding keeps the last item clear of the system bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = LocalDim.current.dimens_20)
                .navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // The close mark launches closePaymentSheetFromTopImage in the composition scope,
                // since the sheet change is a suspend call.
                Text(
                    text = "✕",
                    color = Color.White,
                    fontSize = LocalDim.current.font_size_20,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .clickableNoRipple { scope.launch { closePaymentSheetFromTopImage() } }
                        .padding(LocalDim.current.dimens_8)
                )
            }
            Text(
                text = stringResource(R.string.app_name),
                color = Color.White,
                fontSize = LocalDim.current.font_size_20,
                fontWeight = FontWeight.Bold
            )
            // Rating and award year come from PaymentManager as they are; nothing here formats
            // them.
            Text(
                text = "★ ${PaymentManager.rating} · ${PaymentManager.awardYear}",
                color = premiumYellow,
                fontSize = LocalDim.current.font_size_15
            )
            Spacer(modifier = Modifier.height(LocalDim.current.dimens_16))

            // Each bullet is destructured into a drawable resource and a string resource, drawn as
            // an icon beside its text.
            PaymentManager.bulletPoints.forEach { (icon, text) ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = LocalDim.current.dimens_6),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier.size(LocalDim.current.dimens_20)
                    )
                    Spacer(modifier = Modifier.width(LocalDim.current.dimens_12))
                    Text(text = stringResource(text), color = Color.White, fontSize = LocalDim.current.font_size_15)
                }
            }
            Spacer(modifier = Modifier.height(LocalDim.current.dimens_16))

            // Rows follow the list order, so the row index doubles as the plan index used by the
            // buy button. Tapping a row only moves the selection; nothing is bought until the
            // button is pressed.
            plans.forEachIndexed { index, plan ->
                PlanRow(plan = plan, selected = selectedPlan.intValue == index) {
                    selectedPlan.intValue = index
                }
                Spacer(modifier = Modifier.height(LocalDim.current.dimens_8))
            }
            Spacer(modifier = Modifier.height(LocalDim.current.dimens_8))

            // The selected index is mapped to a SKU, with every index other than 0 or 1 falling to
            // the forever SKU, and passed through zza() before makePurchase. The lambda given to
            // makePurchase shows the billing-unavailable toast when makePurchase calls it.
            Button(
                onClick = {
                    val sku = when (selectedPlan.intValue) {
                        0 -> BillingConstants.YEARLY_SKU
                        1 -> BillingConstants.MONTHLY_SKU
                        else -> BillingConstants.FOREVER_SKU
                    }.zza()
                    billingViewModel.makePurchase(activity, sku) {
                        context.makeToast(context.getString(R.string.billing_unavailable))
                    }
                },
                colors = ButtonDefaults.buttonColors(containerColor = premiumYellow),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(LocalDim.current.dimens_48)
            ) {
                // Only the yearly plan uses buttonText. Any other selection always shows the plain
                // continue label, even if a trial handler changed buttonText.
                Text(
                    text = if (selectedPlan.intValue == 0) buttonText.value else stringResource(R.string.continuee),
                    color = Color.Black,
                    fontSize = LocalDim.current.font_size_16
                )
            }
            Spacer(modifier = Modifier.height(LocalDim.current.dimens_20))

            RatingsPager()
            Spacer(modifier = Modifier.height(LocalDim.current.dimens_20))

            // Each perk is destructured into three resources: an icon, a bold title and a body
            // text.
            PaymentManager.perks.forEach { (icon, title, text) ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = LocalDim.current.dimens_8),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier.size(LocalDim.current.dimens_40)
                    )
                    Spacer(modifier = Modifier.width(LocalDim.current.dimens_12))
                    Column {
                        Text(
                            text = stringResource(title),
                            color = Color.White,
                            fontSize = LocalDim.current.font_size_16,
                            fontWeight = FontWeight.Bold
                        )
                        Text(text = stringResource(text), color = Color.White, fontSize = LocalDim.current.font_size_13)
                    }
                }
            }
            Spacer(modifier = Modifier.height(LocalDim.current.dimens_16))

            // The redeem link launches redeemGiftAndNavigate in the composition scope, like the
            // close mark.
            Text(
                text = stringResource(R.string.redeem_gift),
                color = premiumYellow,
                fontSize = LocalDim.current.font_size_15,
                modifier = Modifier
                    .clickableNoRipple { scope.launch { redeemGiftAndNavigate() } }
                    .padding(LocalDim.current.dimens_8)
            )
            Spacer(modifier = Modifier.height(LocalDim.current.dimens_20))
        }
    }
}

/**
 * Draws one selectable plan row. When selected it has a pink background, a yellow two-dp border
 * and black text; otherwise a dark background, an invisible border and white text. The border uses
 * the same rounded shape as the clip, so its corners match the background.
 */
@Composable
private fun PlanRow(plan: Plan, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(LocalDim.current.dimens_12))
            .background(if (selected) paymentPink else primaryDark)
            .border(
                width = 2.dp,
                color = if (selected) premiumYellow else Color.Transparent,
                shape = RoundedCornerShape(LocalDim.current.dimens_12)
            )
            .clickableNoRipple(onClick)
            .padding(LocalDim.current.dimens_12),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        val textColor = if (selected) Color.Black else Color.White
        // The left column takes all width the price column leaves. SpaceBetween then pushes the
        // price to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = plan.type, color = textColor, fontSize = LocalDim.current.font_size_16, fontWeight = FontWeight.Bold)
            // The trial line appears only while plan.trial is non-null. The per-week and savings
            // lines appear only for non-empty strings, so a plan with no data shows just its type
            // and price.
            plan.trial?.let { Text(text = it, color = textColor, fontSize = LocalDim.current.font_size_12) }
            if (plan.perWeek.isNotEmpty()) {
                // R.string.per_week is formatted with the per-week price as its argument.
                Text(
                    text = stringResource(R.string.per_week, plan.perWeek),
                    color = textColor,
                    fontSize = LocalDim.current.font_size_12
                )
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(text = plan.price, color = textColor, fontSize = LocalDim.current.font_size_16)
            if (plan.savePercent.isNotEmpty()) {
                Text(
                    // BillingViewModel already words it ("Save 49%").
                    text = plan.savePercent,
                    color = Color.Black,
                    fontSize = LocalDim.current.font_size_12,
                    modifier = Modifier
                        .clip(RoundedCornerShape(LocalDim.current.dimens_6))
                        .background(premiumYellow)
                        .padding(horizontal = LocalDim.current.dimens_6)
                )
            }
        }
    }
}

/**
 * The user ratings, one per page, with a dot for each that marks the settled page.
 */
@Composable
private fun RatingsPager() {
    // Page count is read from userRatings each time the pager asks, so the pager and the dots
    // below both follow the same list size.
    val pagerState = rememberPagerState { PaymentManager.userRatings.size }
    val currentPage = remember { mutableIntStateOf(0) }
    // snapshotFlow re-reads PagerSettledPageProvider whenever the pager state it reads changes,
    // and emits only changed values to CurrentPageCollector. The dots therefore redraw only when
    // that value changes, not on every scroll frame.
    LaunchedEffect(pagerState) {
        snapshotFlow(PagerSettledPageProvider(pagerState)).collect(CurrentPageCollector(currentPage))
    }
    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { page ->
        val (title, review, user) = PaymentManager.userRatings[page]
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = LocalDim.current.dimens_8),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = "★★★★★", color = premiumYellow, fontSize = LocalDim.current.font_size_16)
            Text(
                text = stringResource(title),
                color = Color.White,
                fontSize = LocalDim.current.font_size_16,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(review),
                color = Color.White,
                fontSize = LocalDim.current.font_size_13,
                textAlign = TextAlign.Center
            )
            Text(text = stringResource(user), color = Color.White.copy(alpha = 0.7f), fontSize = LocalDim.current.font_size_12)
        }
    }
    Spacer(modifier = Modifier.height(LocalDim.current.dimens_8))
    Row(horizontalArrangement = Arrangement.Center) {
        // One dot per rating; the one equal to currentPage is opaque and the rest are at 0.3
        // alpha.
        repeat(PaymentManager.userRatings.size) { index ->
            Box(
                modifier = Modifier
                    .padding(horizontal = LocalDim.current.dimens_3)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = if (currentPage.intValue == index) 1f else 0.3f))
                    .size(LocalDim.current.dimens_6)
            )
        }
    }
}
