package com.app.features.view.composables.components.pdfReader

import androidx.annotation.RawRes

/**
 * Where the reader gets its PDF from.
 */
sealed class ResourceType {
    /** A PDF shipped as a raw resource. */
    data class Asset(@RawRes val id: Int) : ResourceType()
}
