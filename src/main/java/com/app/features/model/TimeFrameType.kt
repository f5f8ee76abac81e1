/*
 * Selectable time ranges, each carrying a string code in value.
 */
package com.app.features.model

enum class TimeFrameType(val value: String) {
    Week("7_days"), Month("30_days"), Year("365_days"), AllTime("forever");
}
