package com.app.features.model

/**
 * A workbook question. type 0 is text only; 1 to 4 take answers (check boxes, one, three or five
 * answers).
 */
data class QuestionItem(
    val type: Int,
    val sectionTitle: String,
    val text: String,
    val text2: String?
)
