/*
 * Registers BookPromotion under the fixed route book_promotion. Having no arguments, invoke
 * returns the object itself as the Direction, and Content passes destinationsNavigator so the
 * screen can navigate on.
 */
package com.app.features.view.composables.destinations

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import com.app.features.view.composables.screens.BookPromotion
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object BookPromotionDestination : DirectionDestination {
         
    public operator fun invoke(): Direction = this
    
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String = "book_promotion"

    override val route: String = baseRoute
    
    @Composable
    override fun DestinationScope<Unit>.Content() {
		BookPromotion(
			navigator = destinationsNavigator
		)
    }
    
}
