/*
 * Maps the parcelable V2 session onto SessionItem, passing fields positionally.
 */
@file:JvmName("SessionItemV2Kt")

package com.app.features.model

/**
 * categoryId is not among the arguments passed.
 */
fun SessionItemV2.toSessionItem() = SessionItem(
    id, category, audioFileUrl, audioFileName, sessionImageUrl,
    categoryOrder, sessionOrder, autoPlay, free, categoryImageUrl,
    duration, sessionInfo
)
