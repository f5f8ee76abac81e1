/*
 * Reply holding the category list read from the "categories" key.
 */
package com.app.features.model

import com.google.gson.annotations.SerializedName

data class GetSessionsResponse(
    @SerializedName("categories") val categories: List<CategoryItem>,
)
