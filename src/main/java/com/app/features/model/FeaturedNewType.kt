/*
 * Pairs each list kind with its lowercase string value, "featured" or "new".
 */
package com.app.features.model

enum class FeaturedNewType(val value: String) {
    Featured("featured"),
    New("new"),
}
