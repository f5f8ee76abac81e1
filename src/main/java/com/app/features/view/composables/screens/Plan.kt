package com.app.features.view.composables.screens

/**
 * Plan
 *
 * Simple data class used across plans screens.
 */
internal data class Plan(
    var type: String,
    var price: String = "",
    var trial: String? = null,
    var perWeek: String = "",
    var savePercent: String = "",
    var billingPeriod: String = ""
)
