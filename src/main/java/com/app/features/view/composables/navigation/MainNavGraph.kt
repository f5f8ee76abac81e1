package com.app.features.view.composables.navigation

import com.ramcosta.composedestinations.annotation.NavGraph
import com.ramcosta.composedestinations.annotation.RootNavGraph

/**
 * Graph of the activity's host (NavGraphs.main); the destination marked start = true opens first.
 */
@RootNavGraph
@NavGraph
annotation class MainNavGraph(
    val start: Boolean = false
)
