/*
 * Wraps the list of category items held under a categories field.
 */
package com.app.features.model

data class PopularCategoriesResponse(
    val categories: List<CategoryItem>
)
