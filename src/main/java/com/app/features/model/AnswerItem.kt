package com.app.features.model

import com.google.gson.annotations.SerializedName

/**
 * The answers to one workbook question. A check-box question keeps "true" in the answers that are
 * ticked.
 */
data class AnswerItem(
    @SerializedName("question_id") val questionId: Int,
    var answer_1: String?,
    var answer_2: String?,
    var answer_3: String?,
    var answer_4: String?,
    var answer_5: String?
)
