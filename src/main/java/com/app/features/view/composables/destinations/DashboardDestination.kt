/*
 * Routes dashboard to the Dashboard screen. With no arguments the route equals the base route,
 * invoke returns the object as its own Direction, and Content gives the screen the destination's
 * navigator.
 */
package com.app.features.view.composables.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.app.features.view.composables.screens.Dashboard
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object DashboardDestination : DirectionDestination {
         
    public operator fun invoke(): Direction = this
    
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "dashboard"

    override val route: String = baseRoute
    
    @Composable
    override fun DestinationScope<Unit>.Content() {
		Dashboard(
			navigator = destinationsNavigator
		)
    }
    
}
