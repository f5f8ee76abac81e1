/*
 * Immutable snapshot of list paging progress, which starts idle at page zero.
 */
package com.app.features.viewModel

data class ActivitiesState (
    val isLoading: Boolean = false,
    val endReached : Boolean = false,
    val lastLoadedIndex : Int = 0,
    val page : Int = 0
)
