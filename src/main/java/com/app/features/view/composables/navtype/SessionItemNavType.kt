/*
 * Moves a SessionItem between navigation routes, bundles and saved state. Routes carry encoded
 * text, and the other two stores hold the Parcelable object. Null has its own marker on the way
 * out. It is recognised by its own comparison on the way in and never reaches the serializer.
 */
package com.app.features.view.composables.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.app.features.model.SessionItem
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * A single instance over the library's Parcelable serializer, with its type cast down to
 * SessionItem.
 */
@Suppress("UNCHECKED_CAST")
public val sessionItemNavType: SessionItemNavType = SessionItemNavType(
    DefaultParcelableNavTypeSerializer(SessionItem::class.java) as DestinationsNavTypeSerializer<SessionItem>
)

public class SessionItemNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<SessionItem>
) : DestinationsNavType<SessionItem?>() {

    override fun get(bundle: Bundle, key: String): SessionItem? =
        @Suppress("DEPRECATION")
        bundle.getParcelable(key)

    // An exact match with the marker returns null. Anything else is parsed.
    override fun parseValue(value: String): SessionItem? {
        return if (value == "\u02BA") null else stringSerializer.fromRouteString(value)
    }

    // Non-null sessions are serialized, then encoded for use in a route.
    override fun serializeValue(value: SessionItem?): String {
        return if (value == null) "%02%BA" else encodeForRoute(stringSerializer.toRouteString(value))
    }

    // Null is stored in the bundle as given.
    override fun put(bundle: Bundle, key: String, value: SessionItem?) {
        bundle.putParcelable(key, value)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): SessionItem? {
        return savedStateHandle.get<SessionItem>(key)
    }

}
