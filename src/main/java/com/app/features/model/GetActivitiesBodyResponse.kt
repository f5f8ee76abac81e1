/*
 * Holds a list of activity items read from the "activity" key.
 */
package com.app.features.model

data class GetActivitiesBodyResponse(
    val activity: List<ActivityServerItem>,
)
