/*
 * Pairs each interaction kind with its lowercase string in value.
 */
package com.app.features.model

enum class InteractionType(val value: String) {
    Interacted("interacted"),
    Dismissed("dismissed")
}
