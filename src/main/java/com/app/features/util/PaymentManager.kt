/*
 * Holds the payment bottom sheet's state and the fixed content shown in it, given as pairs and
 * triples of resource ids. openPaymentSheet stores a dismiss callback and expands the sheet. The
 * state's change callback runs the stored callback whenever the sheet's new value is Collapsed.
 * closePaymentSheet collapses the sheet through the same state.
 */
package com.app.features.util

import com.app.R
import com.dokar.sheets.BottomSheetState
import com.dokar.sheets.BottomSheetValue

object PaymentManager {
    /**
     * Only one dismiss callback is kept at a time, and it is not cleared after it runs.
     */
    private var onPaymentDismiss: (() -> Unit)? = null

    /**
     * Runs for each requested state change; returning true lets every change go ahead, so this
     * never blocks one.
     */
    val paymentSheetState = BottomSheetState {
        if (it == BottomSheetValue.Collapsed) {
            onPaymentDismiss?.invoke()
        }
        true
    }

    val rating = "4.8"
    val awardYear = "2024"

    //image to text
    val bulletPoints = listOf(
        R.drawable.payment_bullet_1 to R.string.payment_text_1,
        R.drawable.payment_bullet_2 to R.string.payment_text_2,
        R.drawable.payment_bullet_3 to R.string.payment_text_3,
        R.drawable.payment_bullet_4 to R.string.payment_text_4
    )


    //title, review, user
    val userRatings = listOf(
        Triple(
            R.string.miracle_app,
            R.string.i_m_going_through_surgical_menopause_and_my_insomnia_is_really_bad_i_started_the_app_and_for_the_last_3_nights_i_ve_fallen_asleep_without_a_pill_or_supplement,
            R.string.karenchaos
        ),
        Triple(
            R.string.love_this_app,
            R.string.i_love_this_app_i_feel_calmness_coming_over_me_and_i_ve_been_sleeping_better_than_ever,
            R.string.jaccardi
        ),
        Triple(
            R.string.excellent_self_hypnosis_app,
            R.string.as_a_professional_hypnotherapist_and_psychotherapeutic_counsellor_i_would_highly_recommend_this_app,
            R.string.reustunes
        )
    )

    //image, text, text
    val perks = listOf(
        Triple(
            R.drawable.payment_flame,
            R.string.exclusive_sessions,
            R.string.access_a_wide_range_of_exclusive_sessions_that_enhance_your_experience
        ),
        Triple(
            R.drawable.payment_badge,
            R.string.premium_content,
            R.string.unlock_premium_content_tailored_to_meet_your_needs
        ),
        Triple(
            R.drawable.payment_falling_star,
            R.string.be_your_better_self,
            R.string.feel_happier_with_exclusive_content_increase_self_love
        ),
        Triple(
            R.drawable.payment_phone,
            R.string.more_apps_info,
            R.string.get_free_access_to_the_harmony_hypnosis_app_collection
        )
    )

    /**
     * The callback is stored before expanding, so a later collapse runs this one; passing null
     * drops any earlier callback.
     */
    suspend fun openPaymentSheet(onDismiss: (() -> Unit)? = null) {
        onPaymentDismiss = onDismiss
        paymentSheetState.expand()
    }

    suspend fun closePaymentSheet() {
        paymentSheetState.collapse()
    }
}
