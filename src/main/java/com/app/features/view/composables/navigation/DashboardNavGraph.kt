package com.app.features.view.composables.navigation

import com.ramcosta.composedestinations.annotation.NavGraph
import com.ramcosta.composedestinations.annotation.RootNavGraph

/**
 * Graph of the dashboard's inner host (NavGraphs.dashboard): the bottom bar's tabs.
 */
@RootNavGraph
@NavGraph
annotation class DashboardNavGraph(
    val start: Boolean = false
)
