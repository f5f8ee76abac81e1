/*
 * Bundles a name and an Int id, compared by both fields.
 */
package com.app.features.useCase

data class UpdatePlaylistNameUseCaseParams(val name: String, val id: Int)
