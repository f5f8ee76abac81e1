/*
 * Navigation destination for PlaylistAdd, carrying the selected SessionItem as a path argument.
 * invoke turns the item into a route segment through sessionItemNavType. argsFrom recovers it from
 * a Bundle or a SavedStateHandle under the name selectedSessionItem, and Content unpacks NavArgs
 * and gives the item and the navigator to the screen.
 */
package com.app.features.view.composables.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.app.features.model.SessionItem
import com.app.features.view.composables.navtype.sessionItemNavType
import com.app.features.view.composables.screens.PlaylistAdd
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object PlaylistAddDestination : TypedDestination<PlaylistAddDestination.NavArgs> {
    
    /**
     * Lets a NavArgs value be turned into a Direction by passing its single field to the operator
     * invoke.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(selectedSessionItem)
    }
     
    public operator fun invoke(
		selectedSessionItem: SessionItem,
    ): Direction {
        return Direction(
            route = "$baseRoute" + 
					"/${sessionItemNavType.serializeValue(selectedSessionItem)}"
        )
    }
    
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "playlist_add"

    /**
     * The placeholder name has to match the navArgument name and the keys argsFrom reads.
     */
    override val route: String = "$baseRoute/{selectedSessionItem}"
    
	override val arguments: List<NamedNavArgument> get() = listOf(
		navArgument("selectedSessionItem") {
			type = sessionItemNavType
		}
	)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
		val (selectedSessionItem) = navArgs
		PlaylistAdd(
			selectedSessionItem = selectedSessionItem,
			navigator = destinationsNavigator
		)
    }
                    
	/**
	 * Without a stored value either overload throws, so the screen never receives a missing item.
	 */
	override fun argsFrom(bundle: Bundle?): NavArgs {
	    return NavArgs(
			selectedSessionItem = sessionItemNavType.safeGet(bundle, "selectedSessionItem") ?: throw RuntimeException("'selectedSessionItem' argument is mandatory, but was not present!"),
	    )
	}
                
	override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
	    return NavArgs(
			selectedSessionItem = sessionItemNavType.get(savedStateHandle, "selectedSessionItem") ?: throw RuntimeException("'selectedSessionItem' argument is mandatory, but was not present!"),
	    )
	}

	public data class NavArgs(
		val selectedSessionItem: SessionItem,
	)
}
