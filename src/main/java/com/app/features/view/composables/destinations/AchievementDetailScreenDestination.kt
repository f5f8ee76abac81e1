/*
 * Navigation destination for AchievementDetailScreen that carries one AchievementItem in the
 * route. invoke serializes the item with achievementItemNavType into the path after the base
 * route. On arrival, argsFrom reads it from a Bundle or a SavedStateHandle, and Content passes it
 * to the screen with the navigator.
 */
package com.app.features.view.composables.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.app.features.model.AchievementItem
import com.app.features.view.composables.navtype.achievementItemNavType
import com.app.features.view.composables.screens.AchievementDetailScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object AchievementDetailScreenDestination : TypedDestination<AchievementDetailScreenDestination.NavArgs> {
    
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(achievementItem)
    }
     
    public operator fun invoke(
		achievementItem: AchievementItem,
    ): Direction {
        return Direction(
            route = "$baseRoute" + 
					"/${achievementItemNavType.serializeValue(achievementItem)}"
        )
    }
    
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "achievement_detail_screen"

    /**
     * {achievementItem} is the slot that invoke fills and that arguments types, so these names
     * must match.
     */
    override val route: String = "$baseRoute/{achievementItem}"
    
	/**
	 * Typing the argument with achievementItemNavType lets navigation turn the path segment back
	 * into an AchievementItem; the getter builds a new list on each read.
	 */
	override val arguments: List<NamedNavArgument> get() = listOf(
		navArgument("achievementItem") {
			type = achievementItemNavType
		}
	)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
		val (achievementItem) = navArgs
		AchievementDetailScreen(
			achievementItem = achievementItem,
			navigator = destinationsNavigator
		)
    }
                    
	/**
	 * A missing argument is an error, not a default: both argsFrom overloads throw
	 * RuntimeException.
	 */
	override fun argsFrom(bundle: Bundle?): NavArgs {
	    return NavArgs(
			achievementItem = achievementItemNavType.safeGet(bundle, "achievementItem") ?: throw RuntimeException("'achievementItem' argument is mandatory, but was not present!"),
	    )
	}
                
	override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
	    return NavArgs(
			achievementItem = achievementItemNavType.get(savedStateHandle, "achievementItem") ?: throw RuntimeException("'achievementItem' argument is mandatory, but was not present!"),
	    )
	}

	public data class NavArgs(
		val achievementItem: AchievementItem,
	)
}
