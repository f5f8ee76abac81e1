/*
 * Parcelable pairing of a category with its session list; fromCategoryItem fills sessions from the
 * category's own sessions property, so both start out equal.
 */
package com.app.features.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryDbItem(val categoryItem: CategoryItem, val sessions: List<SessionItemV2>) : Parcelable {

    companion object {
        fun fromCategoryItem(categoryItem: CategoryItem): CategoryDbItem {
            return CategoryDbItem(
                categoryItem = categoryItem,
                sessions = categoryItem.sessions
            )
        }
    }
}
