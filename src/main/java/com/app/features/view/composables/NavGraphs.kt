/*
 * Describes the navigation tree for Compose Destinations. root has no screens of its own; it nests
 * dashboard and main and starts at main. main starts at DashboardDestination, and dashboard starts
 * at HomeDestination, one of its four tab screens. NavGraph implements NavGraphSpec and builds its
 * route-to-destination map once, when it is constructed. BottomBar uses dashboard's start route as
 * its popUpTo target.
 */
package com.app.features.view.composables

import com.app.features.view.composables.destinations.AboutUsDestination
import com.app.features.view.composables.destinations.AchievementDetailScreenDestination
import com.app.features.view.composables.destinations.BookPromotionDestination
import com.app.features.view.composables.destinations.DashboardDestination
import com.app.features.view.composables.destinations.HomeDestination
import com.app.features.view.composables.destinations.MoreAppsDestination
import com.app.features.view.composables.destinations.PlayerDestination
import com.app.features.view.composables.destinations.PlaylistAddDestination
import com.app.features.view.composables.destinations.PlaylistAddMultipleDestination
import com.app.features.view.composables.destinations.PlaylistDestination
import com.app.features.view.composables.destinations.PlaylistsDestination
import com.app.features.view.composables.destinations.ProfileDestination
import com.app.features.view.composables.destinations.RedeemGiftScreenDestination
import com.app.features.view.composables.destinations.ReminderDestination
import com.app.features.view.composables.destinations.RestorePurchaseDestination
import com.app.features.view.composables.destinations.SearchScreenDestination
import com.app.features.view.composables.destinations.SessionsDestination
import com.app.features.view.composables.destinations.TipsDestination
import com.app.features.view.composables.destinations.VideoExplanationDestination
import com.app.features.view.composables.destinations.WorkbookDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

/**
 * Class generated if any Composable is annotated with `@Destination`.
 * It aggregates all [com.app.features.view.composables.destinations.TypedDestination]s in their
 * [NavGraph]s.
 */
public object NavGraphs {

    /**
     * Its four destinations are the routes that BottomBar's tabs navigate between.
     */
    public val dashboard: NavGraph = NavGraph(
        route = "dashboard",
        startRoute = HomeDestination,
        destinations = listOf(
            HomeDestination,
            PlaylistsDestination,
            ProfileDestination,
            SessionsDestination
        )
    )

    public val main: NavGraph = NavGraph(
        route = "main",
        startRoute = DashboardDestination,
        destinations = listOf(
            AboutUsDestination,
            AchievementDetailScreenDestination,
            BookPromotionDestination,
            DashboardDestination,
            MoreAppsDestination,
            PlayerDestination,
            PlaylistAddDestination,
            PlaylistAddMultipleDestination,
            PlaylistDestination,
            RedeemGiftScreenDestination,
            ReminderDestination,
            RestorePurchaseDestination,
            SearchScreenDestination,
            TipsDestination,
            VideoExplanationDestination,
            WorkbookDestination
        )
    )

    /**
     * Declared after dashboard and main because object properties initialize in source order;
     * referencing a later property here would read null.
     */
    public val root: NavGraph = NavGraph(
        route = "root",
        startRoute = main,
        destinations = listOf(),
        nestedNavGraphs = listOf(
            dashboard,
            main
        )
    )
}

/**
 * As a data class, equality and copy cover the four constructor values; destinationsByRoute is
 * derived from destinations.
 */
public data class NavGraph(
    override val route: String,
    override val startRoute: Route,
    val destinations: List<DestinationSpec<*>>,
    override val nestedNavGraphs: List<NavGraph> = emptyList()
): NavGraphSpec {
    /**
     * Computed once at construction. associateBy keeps the last destination for a repeated route,
     * so two destinations that share a route leave only the later one here.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = destinations.associateBy { it.route }
}
