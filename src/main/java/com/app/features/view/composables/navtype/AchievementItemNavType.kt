/*
 * Carries an AchievementItem as a navigation argument. Routes hold it as encoded text, while
 * bundles and saved state hold it as a Parcelable. A null item is written as a fixed marker
 * string. parseValue checks for its own marker first and returns null for it, and passes any other
 * text to the serializer.
 */
package com.app.features.view.composables.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.app.features.model.AchievementItem
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * This is the one shared instance, built on the library's Parcelable serializer. The unchecked
 * cast narrows it to AchievementItem.
 */
@Suppress("UNCHECKED_CAST")
public val achievementItemNavType: AchievementItemNavType = AchievementItemNavType(
    DefaultParcelableNavTypeSerializer(AchievementItem::class.java) as DestinationsNavTypeSerializer<AchievementItem>
)

public class AchievementItemNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<AchievementItem>
) : DestinationsNavType<AchievementItem?>() {

    override fun get(bundle: Bundle, key: String): AchievementItem? =
        @Suppress("DEPRECATION")
        bundle.getParcelable(key)

    override fun parseValue(value: String): AchievementItem? {
        // Only this exact string yields null. Every other value is parsed by fromRouteString.
        return if (value == "\u02BA") null else stringSerializer.fromRouteString(value)
    }

    override fun serializeValue(value: AchievementItem?): String {
        // Non-null items are turned into text and then encoded so they are valid inside a route.
        return if (value == null) "%02%BA" else encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun put(bundle: Bundle, key: String, value: AchievementItem?) {
        // Null values go to the bundle unchanged.
        bundle.putParcelable(key, value)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): AchievementItem? {
        return savedStateHandle.get<AchievementItem>(key)
    }

}
