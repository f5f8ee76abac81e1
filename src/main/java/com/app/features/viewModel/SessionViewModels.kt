/*
 * Groups six session-related view models into one mutable data class so they can be passed around
 * together as a single value.
 */
package com.app.features.viewModel

data class SessionViewModels(
    var sessionsViewModel: SessionsViewModel,
    var migrationViewModel: MigrationViewModel,
    var yourPlaylistsViewModel: YourPlaylistsViewModel,
    var appStateViewModel: AppStateViewModel,
    var achievementGroupViewModel: AchievementGroupViewModel,
    var sessionStateViewModel: SessionStateViewModel
)
