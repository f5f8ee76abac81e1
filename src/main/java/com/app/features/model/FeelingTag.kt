/*
 * Maps feeling strings to tags that carry a drawable and a string resource, with None as the
 * fallback for any unrecognised value.
 */
package com.app.features.model

import com.app.R

enum class FeelingTag(val value: String?, val icon: Int, val displayText: Int) {
    Calm("calm", R.drawable.calm, R.string.calm),
    Confident("confident", R.drawable.neutral, R.string.confident),
    Focused("focused", R.drawable.focused, R.string.focused),
    Balanced("balanced", R.drawable.balanced, R.string.balanced),
    SelfLove("self_love", R.drawable.self_love, R.string.self_love),
    Healthy("healthy", R.drawable.healthy, R.string.healthy),
    Sleepy("sleepy", R.drawable.sleepy, R.string.sleepy),
    /**
     * None has no string value, so fromValue reaches it only through its else branch.
     */
    None(null, R.drawable.neutral, R.string.neutral);

    companion object {
        fun fromValue(value: String?): FeelingTag {
            // Matching is exact, case-sensitive string equality, so "self_love" gives SelfLove
            // while "Self_Love" or null gives None.
            return when (value) {
                Balanced.value -> Balanced
                Focused.value -> Focused
                Calm.value -> Calm
                Healthy.value -> Healthy
                SelfLove.value -> SelfLove
                Sleepy.value -> Sleepy
                Confident.value -> Confident
                else -> None
            }
        }
    }
}
